/*
 * Turns an inflated instrument pad view tree into an InstrumentPadBinding. Four ids are mapped to
 * slots 1 to 4, mapBindings collects the views into a five-slot array, and the private constructor
 * casts them into the inherited fields and keeps slot 0 as a RelativeLayout root. Dirty state is
 * one long, read and written under the instance lock; since nothing is bound, executeBindings only
 * resets it to zero.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class InstrumentPadBindingImpl extends InstrumentPadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hint_circle, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.confeti_container, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.effect, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.hintText, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public InstrumentPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InstrumentPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the id table: slot 2 feeds confetiContainer, 3 feeds
        // effect, 1 feeds hintCircle and 4 feeds hintText, so reordering either side means
        // changing the other.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (MAutoFItTextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 1 and requests a rebind, so hasPendingBindings
        // stays true until executeBindings has run once.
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
