/*
 * Binds the number picker dialog layout. It maps the bars picker, beats picker and confirm button
 * to slots 1 to 3, hands them to the base class and keeps the FrameLayout root in a private field.
 * With no variables, a rebind only resets the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class NumberPickerDialogBinding extends NumberPickerDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bars, 1);
        sViewsWithIds.put(R.id.beats, 2);
        sViewsWithIds.put(R.id.yes, 3);

    }

    private final FrameLayout rootLayout;

    /**
     * Starts at -1, then becomes 0x1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public NumberPickerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NumberPickerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. bindings[1] (R.id.bars) becomes barsPicker, bindings[2] becomes
        // beatsPicker and bindings[3] becomes yesButton.
        super(bindingComponent, root, 0
            , (NumberPicker) bindings[1]
            , (NumberPicker) bindings[2]
            , (MAutoFItTextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag records this binding on it.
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
            // True from construction until executeBindings runs and zeroes the flag.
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
