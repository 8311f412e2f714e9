/*
 * Binds the rating dialog layout. It finds four views by id and passes them to the PanelBinding
 * constructor, keeping the LinearLayout root in a private field. The layout has no variables or
 * observed fields, so invalidateAll sets the dirty flag and executeBindings clears it without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class RateDialogBinding extends PanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    /**
     * Each value is a slot position in the array that mapBindings returns; slot 0 is kept for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.follow, 1);
        sViewsWithIds.put(R.id.rate_other_buttons, 2);
        sViewsWithIds.put(R.id.remind_me_later, 3);
        sViewsWithIds.put(R.id.no_thanks, 4);

    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public RateDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RateDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in alphabetical order of the id names: follow, no_thanks,
        // rate_other_buttons, remind_me_later. The slots are therefore taken in the order 1, 4, 2,
        // 3.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (MAutoFItTextView) bindings[4]
            , (LinearLayout) bindings[2]
            , (MAutoFItTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag used during mapping; setRootTag then ties the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
