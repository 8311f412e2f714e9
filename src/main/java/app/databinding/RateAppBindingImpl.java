/*
 * Binds a layout with no expressions. mapBindings collects the root and four id-listed views into
 * five slots; slots 1 to 4 go to RateAppBinding and slot 0 stays here as the root FrameLayout.
 * With nothing observed and no variables, executeBindings() only clears the dirty flag that
 * invalidateAll() sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class RateAppBindingImpl extends RateAppBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rate_us fills mRateUsContainer and no_thanks fills mNoThanksButton, so a new id needs
        // both an entry here and a matching cast in the constructor.
        sViewsWithIds.put(R.id.rate_us, 1);
        sViewsWithIds.put(R.id.rate_other_buttons, 2);
        sViewsWithIds.put(R.id.remind_me_later, 3);
        sViewsWithIds.put(R.id.no_thanks, 4);
    }

    /**
     * -1 counts as pending until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    /**
     * The root FrameLayout from slot 0, kept here because RateAppBinding has no field for it.
     */
    @NonNull
    private final FrameLayout mRootFrame;

    public RateAppBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // Five slots: the root at 0 and the four listed ids at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private RateAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[3]
        );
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
