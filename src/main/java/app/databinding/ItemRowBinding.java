/*
 * Binds the list row layout: one pass over the inflated tree finds its six id'd views, which are
 * stored in the base class fields. The row has no variables or observed fields. invalidateAll
 * marks it dirty and requests a rebind, and executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

public class ItemRowBinding extends ItemRowBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    /**
     * Slots 1 to 6 hold the row's ids; slot 0 belongs to the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.checkedIndicator, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.mute, 6);

    }

    private final LinearLayout rootLayout;

    /**
     * All bits set until the constructor's invalidateAll sets exactly 0x1.
     */
    private long mDirtyFlags = -1;

    public ItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names. R.id.checkedIndicator is slot
        // 3, so bindings[3] fills selectedMark, and R.id.mute in slot 6 fills muteButton.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (MAutoFItTextView) bindings[6]
            , (ProgressBar) bindings[4]
            , (MTextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag that marked the root for mapping; setRootTag then links the root view to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so the id and value are not used.
        return true;
    }
}
