package app.res;

/**
 * Id resource constants used by RecyclerView.
 */
public abstract class ResIds {

    /**
     * Used as a view tag key, so it must stay unique among id resources.
     */
    public static final int item_touch_helper_previous_elevation = 2131296604;
}
