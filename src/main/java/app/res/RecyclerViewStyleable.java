/*
 * Maps RecyclerView's styleable attributes to their index in the RecyclerView id array, so values
 * in a TypedArray read with that array can be looked up by name. The indices must stay in step
 * with the array order; for example, RecyclerView_spanCount is 10, and entry 10 is the same id as
 * AttrIds.spanCount.
 */
package app.res;

/**
 * RecyclerView styleable attributes.
 */
public abstract class RecyclerViewStyleable {

    public static final int RecyclerView_android_clipToPadding = 1;

    public static final int RecyclerView_android_descendantFocusability = 2;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 3;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static final int RecyclerView_layoutManager = 8;

    public static final int RecyclerView_reverseLayout = 9;

    public static final int RecyclerView_spanCount = 10;

    public static final int RecyclerView_stackFromEnd = 11;

    /**
     * Indices 0 to 2 hold the android orientation, clipToPadding and descendantFocusability
     * attributes, as the constants above state; the remaining entries match AttrIds.
     */
    public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130968959, 2130968960,
            2130968961, 2130968962, 2130968963, 2130969095, 2130969368, 2130969415, 2130969430};
}
