package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.daimajia.easing.R;

/**
 * Binding for one settings row; the icon and title ids come from another library's resource class,
 * imported as R.
 */
public class SettingsItemBinding extends BaseSettingsItemBinding {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This R is the imported library class, not the app's own, so both ids resolve there.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingsItemBinding(@NonNull e_2 bindingComponent, @NonNull View root) {
        // The count 3 is the root plus the two registered ids.
        this(bindingComponent, root, Q(bindingComponent, root, 3
                , sIncludes, sViewsWithIds));
    }
    private SettingsItemBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // The constraint-layout root is index 0 and stays out of the superclass.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag is cleared after view lookup.
        this.rootLayout.setTag(null);
        Y(root);
        // Requests the first rebind once every view has been assigned.
        N();
    }

    @Override
    protected void C() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean L() {
        synchronized (this) {
            // The initial -1 also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void N() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        V();
    }

    @Override
    protected boolean R(int localFieldId, @Nullable Object variable, int fieldId) {
        return false;
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;
}
