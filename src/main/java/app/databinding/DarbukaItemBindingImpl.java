/*
 * Builds the darbuka item binding from an inflated root. A static table maps five view ids to
 * array slots, mapBindings fills a six-slot array from the root, and the private constructor casts
 * each slot into an inherited field. A single long of dirty flags, guarded by synchronizing on the
 * instance, tracks whether a rebind is pending. invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it, because no variables or observed fields are bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class DarbukaItemBindingImpl extends DarbukaItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because slot 0 is read below as the root. Five ids plus the root
        // give the array size of 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.darbuka_name, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.instrumentChecked, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.darbuka_image, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.lock_container, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.video_reward_container, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DarbukaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DarbukaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (MAutoFItTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is cast to LinearLayout, so the item layout's root must be a LinearLayout or this
        // cast throws ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class sets, and any nonzero value makes
                // hasPendingBindings report true.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
