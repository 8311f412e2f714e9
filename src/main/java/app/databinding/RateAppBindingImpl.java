package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

/**
 * The rate-the-app layout has no expressions. The root frame is kept here because the base class
 * has no field for it.
 */
public class RateAppBindingImpl extends RateAppBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root frame. These four ids fill slots 1 to 4.
        sViewsWithIds.put(R.id.rate_us, 1);
        sViewsWithIds.put(R.id.rate_other_buttons, 2);
        sViewsWithIds.put(R.id.remind_me_later, 3);
        sViewsWithIds.put(R.id.no_thanks, 4);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mRootFrame;

    public RateAppBindingImpl(@NonNull androidx.databinding.e_2 bindingComponent,
                              @NonNull View root) {
        // Five slots hold the root plus four id-only views.
        this(bindingComponent, root, ViewDataBinding.Q(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private RateAppBindingImpl(androidx.databinding.e_2 bindingComponent,
                               View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[3]
        );
        // The root has no field in RateAppBinding, so it is stored and its tag cleared here.
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        Y(root);
        N();
    }

    @Override
    public boolean L() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void N() {
        synchronized (this) {
            // This is the single full-rebind bit. C() only clears it.
            mDirtyFlags = 0x1L;
        }
        V();
    }

    @Override
    protected boolean R(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void C() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
