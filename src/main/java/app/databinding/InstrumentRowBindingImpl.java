/*
 * Creates an InstrumentRowBinding from an inflated row. Five ids fill slots 1 to 5, and
 * mapBindings returns six slots with the root in slot 0. The private constructor hands every slot
 * to the superclass, including slot 0 as rootLayout, then tags the root and invalidates. Rebind
 * state lives in a long guarded by the instance lock, which executeBindings only clears.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MTextView;

public class InstrumentRowBindingImpl extends InstrumentRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.dragHandle, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.title, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.increase, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.times, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.remove, 5);
    }

    public InstrumentRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InstrumentRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes the inherited rootLayout, so no private root field is needed; the row
        // root must be a FrameLayout for that cast to succeed.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (MTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (MTextView) bindings[4]
            , (MTextView) bindings[2]
            );
        // rootLayout is read here only after super has assigned it, so it already refers to the
        // slot 0 view.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No field here holds a layout variable, so the value is dropped and true is returned for
        // every id.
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
