/*
 * Builds a SettingsDialogBinding from an inflated settings dialog. Eleven ids fill slots 1 to 11,
 * mapBindings returns twelve slots with the FrameLayout root in slot 0, and the private
 * constructor casts them into the inherited fields. Dirty state is one long guarded by the
 * instance lock; invalidateAll sets it to 1 and asks for a rebind, and executeBindings, which
 * binds no values, clears it to 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.SettingsCheckView;
import com.dorralix.realdarbuka.views.widget.ExpendedRecycleView;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class SettingsDialogBindingImpl extends SettingsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.vibration, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.instrumentViewSplitter, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hint, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.padEnable, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.zoomEnable, 5);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.animationEnable, 6);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hidePanel, 7);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.bg_change, 8);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.backgroundGrid, 9);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.defaultButton, 10);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.version, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public SettingsDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is eleven mapped ids plus slot 0 for the root, so the highest index, 11 for
        // version, fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows the superclass parameters, not the table: 6 animationEnable, 9
        // backgroundGrid, 8 bgChange, 10 defaultButton, 7 hidePanel, 3 hint, 2
        // instrumentViewSplitter, 4 padEnable, 11 version, 1 vibration, 5 zoomEnable.
        super(bindingComponent, root, 0
            , (SettingsCheckView) bindings[6]
            , (ExpendedRecycleView) bindings[9]
            , (MAutoFItTextView) bindings[8]
            , (MAutoFItTextView) bindings[10]
            , (SettingsCheckView) bindings[7]
            , (SettingsCheckView) bindings[3]
            , (SettingsCheckView) bindings[2]
            , (SettingsCheckView) bindings[4]
            , (MAutoFItTextView) bindings[11]
            , (SettingsCheckView) bindings[1]
            , (SettingsCheckView) bindings[5]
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
        // No field stores a layout variable, so the value is ignored and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to zero is all a rebind does here; afterwards hasPendingBindings returns false
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
