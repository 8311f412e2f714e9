/*
 * Binds the rating dialog layout to RateButtonsBinding without any variables. Four ids get slots 1
 * to 4, mapBindings returns them with the root at slot 0, and the constructor casts each into its
 * field. executeBindings only clears the pending flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class RateDialogBindingImpl extends RateButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.follow, 1);
        sViewsWithIds.put(R.id.rate_other_buttons, 2);
        sViewsWithIds.put(R.id.remind_me_later, 3);
        // The constructor passes these slots out of order: follow (1) to followLayout, no_thanks
        // (4) to noThanksButton, rate_other_buttons (2) to rateButtonsLayout, and remind_me_later
        // (3) to remindMeLaterButton.
        sViewsWithIds.put(R.id.no_thanks, 4);
    }

    private long mDirtyFlags = -1;
    private final LinearLayout root;

    public RateDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RateDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (MAutoFItTextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (MAutoFItTextView) bindings[3]
        );
        this.root = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then stores this binding on the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }
}
