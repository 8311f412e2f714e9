package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

/**
 * The filter layout has no expressions. The root frame is stored here because FilterBinding has no
 * field for it.
 */
public class FilterBindingImpl extends FilterBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root frame. The filter pad and the two check views fill slots 1 to 3.
        sViewsWithIds.put(R.id.FilterPad, 1);
        sViewsWithIds.put(R.id.stickyFilter, 2);
        sViewsWithIds.put(R.id.highPassFilter, 3);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mRootFrame;

    public FilterBindingImpl(@NonNull androidx.databinding.e_2 bindingComponent,
                             @NonNull View root) {
        // Four slots hold the root plus three id-only views.
        this(bindingComponent, root, ViewDataBinding.Q(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private FilterBindingImpl(androidx.databinding.e_2 bindingComponent,
                              View root, Object[] bindings) {
        // Slot 3, highPassFilter, comes before slot 2, stickyFilter, to match FilterBinding's
        // parameter order.
        super(bindingComponent, root, 0
                , (com.dorralix.realdarbuka.views.pads.PadFilterView) bindings[1]
                , (com.dorralix.realdarbuka.views.SettingsCheckView) bindings[3]
                , (com.dorralix.realdarbuka.views.SettingsCheckView) bindings[2]
        );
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
