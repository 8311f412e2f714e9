/*
 * Builds a binding on top of ContactFormBinding from an inflated view tree. Six ids are mapped to
 * slots 1 to 6, mapBindings returns seven slots with the FrameLayout root in slot 0, and the
 * private constructor casts the slots into the parent's constructor arguments. Rebind state is one
 * long guarded by the instance lock; invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.R;

public class RenameDialogBindingImpl extends ContactFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The imported R is the same com.dorralix.realdarbuka.R that is spelled out in full below,
        // so title takes its id from the same resource class.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.renameEditText, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.delete, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.copy, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.mix, 5);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.saveButtonText, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public RenameDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RenameDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the parent in this order: slots 4, 3 and 5 as LinearLayouts, slot 2 as
        // an EditText, then slots 6 and 1 as MAutoFItTextViews. The id table shows these slots are
        // copy, delete, mix, renameEditText, saveButtonText and title.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (MAutoFItTextView) bindings[6]
            , (MAutoFItTextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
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
