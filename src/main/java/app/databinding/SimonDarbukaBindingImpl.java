/*
 * Links the two-pad instrument layout to SimonDarbukaBinding. The constructor maps the root and
 * three id-listed views into four slots, passes them up, tags the root and requests one rebind.
 * Nothing is observed and no variables exist, so executeBindings() only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class SimonDarbukaBindingImpl extends SimonDarbukaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container takes slot 1, while dum and tak fill slots 2 and 3, which feed mDumPad and
        // mTakPad; slot 0 is the root.
        sViewsWithIds.put(R.id.instrument_container, 1);
        sViewsWithIds.put(R.id.dum, 2);
        sViewsWithIds.put(R.id.tak, 3);
    }

    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    public SimonDarbukaBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // Four slots: the root at 0 plus the listed ids at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private SimonDarbukaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[3]
        );
        // mRootLayout is the root slot; its tag is cleared before setRootTag() stores this binding
        // on it.
        this.mRootLayout.setTag(null);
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
            // This is the single full-rebind bit. executeBindings() only clears it, because there is nothing to
            // bind.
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
