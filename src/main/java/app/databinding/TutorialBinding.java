/*
 * Builds a tutorial binding. mapBindings fills three slots, and all three go to
 * BaseTutorialBinding: the root LinearLayout in slot 0 becomes tutorialRoot, so no private root
 * field is needed. The rest is a minimal rebind cycle with a dirty flag under this object's lock,
 * set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dorralix.realdarbuka.R;

public class TutorialBinding extends BaseTutorialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.game_level_name, 1);
        sViewsWithIds.put(R.id.tutorialList, 2);
    }

    public TutorialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers root slot 0 plus the level-name text and the list at slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3
                , sIncludes, sViewsWithIds));
    }
    private TutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes in the middle argument position, as tutorialRoot.
        super(bindingComponent, root, 0
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // tutorialRoot is the layout root here, so its mapping tag is cleared through the base
        // field.
        this.tutorialRoot.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to apply, so executing only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Defers executeBindings to the library's scheduled rebind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // No observed fields are registered, so nothing triggers a rebind.
        return false;
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
