package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

/**
 * The kit selector layout has no expressions. Binding only places views into slots.
 */
public class KitSelectorBindingImpl extends KitSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root frame. These ids fill slots 1 to 3, the indexes read in the super
        // call.
        sViewsWithIds.put(R.id.kitList, 1);
        sViewsWithIds.put(R.id.stereoGenerator, 2);
        sViewsWithIds.put(R.id.resetPitch, 3);
    }

    private long mDirtyFlags = -1L;

    public KitSelectorBindingImpl(@NonNull androidx.databinding.e_2 bindingComponent,
                                  @NonNull View root) {
        // Four slots hold the root plus three id-only views.
        this(bindingComponent, root, ViewDataBinding.Q(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private KitSelectorBindingImpl(androidx.databinding.e_2 bindingComponent,
                                   View root, Object[] bindings) {
        // The 0 means nothing is observed, so R() always returns false.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[3]
                , (android.widget.ImageButton) bindings[2]
        );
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
            // This is the only dirty bit. C() clears it without touching any view.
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
