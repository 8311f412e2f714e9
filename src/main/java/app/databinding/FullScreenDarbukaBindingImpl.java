/*
 * Builds the full-screen instrument binding from an inflated tree. mapBindings places the root and
 * nine id-listed views into ten slots, and the private constructor casts each slot to its field
 * type and passes them up. It then tags the root and requests a first rebind. Since nothing is
 * observed and no variables exist, the only state is the dirty flag, which invalidateAll() sets
 * and executeBindings() clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

/**
 * The full-screen layout has no expressions. Binding only places views into slots, so executeBindings() just
 * clears the flags.
 */
public class FullScreenDarbukaBindingImpl extends FullScreenDarbukaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are the slots those views fill; roll, slap, roll2, dum and
        // tik feed the five HintPadView fields, and close feeds the close button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pitchPad, 1);
        sViewsWithIds.put(R.id.instrumentRoot, 2);
        sViewsWithIds.put(R.id.roll, 3);
        sViewsWithIds.put(R.id.slap, 4);
        sViewsWithIds.put(R.id.roll2, 5);
        sViewsWithIds.put(R.id.dum, 6);
        sViewsWithIds.put(R.id.tik, 7);
        sViewsWithIds.put(R.id.close, 8);
        sViewsWithIds.put(R.id.volPad, 9);
    }

    /**
     * -1 marks the binding as pending from construction; invalidateAll() in the constructor then
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FullScreenDarbukaBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // Ten slots cover the root at 0 plus the nine listed ids at 1 to 9; a smaller count would
        // leave no room for slot 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }

    private FullScreenDarbukaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange() always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[8]
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[2]
                , (com.dorralix.realdarbuka.views.pads.PadPitchView) bindings[1]
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[3]
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[5]
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[4]
                , (com.dorralix.realdarbuka.views.instrument.HintPadView) bindings[7]
                , (com.dorralix.realdarbuka.views.pads.PadVolView) bindings[9]
        );
        // mRootLayout is slot 0, the root itself; its tag is cleared before setRootTag() stores
        // this binding on it.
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
            // 0x1 is the single full-rebind bit. executeBindings() has nothing to rebind, so it only clears it.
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
