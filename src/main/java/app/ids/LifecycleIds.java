/*
 * Re-exports the resource id R.id.view_tree_lifecycle_owner as a static field.
 */
package app.ids;

import com.dorralix.realdarbuka.R;

public abstract class LifecycleIds {
    public static final int
            view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner
            ;
}
