/*
 * Wires a filter layout that has no bound expressions. The constructor maps the inflated tree into
 * four slots, hands slots 1 to 3 to FilterBinding, keeps slot 0 as the root FrameLayout and marks
 * the binding dirty. It observes nothing and holds no variables, so its rebind only clears the
 * dirty flag, and hasPendingBindings() stays true between invalidateAll() and the next
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class FilterBindingImpl extends FilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each listed view id to its slot in the bindings array that mapBindings fills; slot
        // 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.FilterPad, 1);
        sViewsWithIds.put(R.id.stickyFilter, 2);
        sViewsWithIds.put(R.id.highPassFilter, 3);
    }

    /**
     * Starts at -1 so the binding counts as pending from construction until executeBindings()
     * first runs.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mRootFrame;

    public FilterBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                             @NonNull View root) {
        // The count 4 must exceed the highest slot used, here 3, or slot 3 would not fit in the
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private FilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                              View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dorralix.realdarbuka.views.pads.PadFilterView) bindings[1]
                , (com.dorralix.realdarbuka.views.SettingsCheckView) bindings[3]
                , (com.dorralix.realdarbuka.views.SettingsCheckView) bindings[2]
        );
        // Slot 0 is the root itself; its tag is cleared, and then setRootTag() stores this binding
        // on it so the root view leads back to the binding.
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the single full-rebind bit. executeBindings() only clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
