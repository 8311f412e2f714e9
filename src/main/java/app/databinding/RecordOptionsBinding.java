/*
 * Binds the recording options layout, whose root is a CircularRevealFrameLayout kept in a private
 * field. The internal, mic and screen record views go to the base class. There are no variables or
 * observed fields; the only state is a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.google.android.material.circularreveal.CircularRevealFrameLayout;

public class RecordOptionsBinding extends RecordOptionsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.internal, 1);
        sViewsWithIds.put(R.id.mic, 2);
        sViewsWithIds.put(R.id.screen_record, 3);

    }

    private final CircularRevealFrameLayout rootLayout;

    /**
     * Stays -1 until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    public RecordOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then R.id.internal, R.id.mic and R.id.screen_record at 1 to
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RecordOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and argument order match: internalButton, micButton, screenRecordButton.
        super(bindingComponent, root, 0
            , (LinearLayoutCompat) bindings[1]
            , (LinearLayoutCompat) bindings[2]
            , (LinearLayoutCompat) bindings[3]
            );
        this.rootLayout = (CircularRevealFrameLayout) bindings[0];
        // Clears the tag that identified the root during mapping; setRootTag then records this
        // binding on the root view.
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
            // Stays true until executeBindings clears the flags.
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
        // No variables are declared, so both arguments go unused.
        return true;
    }
}
