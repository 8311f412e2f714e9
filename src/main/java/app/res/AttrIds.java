/*
 * Holds the int attribute ids that RecyclerView reads from its styleable. Every value except
 * recyclerViewStyle also appears as an entry in RecyclerViewStyleable.RecyclerView, where the
 * index constants locate it.
 */
package app.res;

/**
 * Attribute ID constants for RecyclerView.
 */
public abstract class AttrIds {

    public static final int fastScrollEnabled = 2130968959;

    public static final int fastScrollHorizontalThumbDrawable = 2130968960;

    public static final int fastScrollHorizontalTrackDrawable = 2130968961;

    public static final int fastScrollVerticalThumbDrawable = 2130968962;

    public static final int fastScrollVerticalTrackDrawable = 2130968963;

    public static final int layoutManager = 2130969095;

    public static final int recyclerViewStyle = 2130969361;

    public static final int reverseLayout = 2130969368;

    public static final int spanCount = 2130969415;

    public static final int stackFromEnd = 2130969430;
}
