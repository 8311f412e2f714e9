/*
 * Re-exports a single resource id as a plain static constant.
 */
package app.ids2;

import com.dorralix.realdarbuka.R;

public abstract class ViewTreeIds {
    /**
     * Copies the id from R so callers can refer to it through this class.
     */
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
