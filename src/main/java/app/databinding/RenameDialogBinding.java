package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.dorralix.realdarbuka.R;

/**
 * Binding for the rename dialog, with no bound variables.
 */
public class RenameDialogBinding extends BaseRenameBinding {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.renameEditText, 2);
        sViewsWithIds.put(R.id.save, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RenameDialogBinding(@NonNull e_2 bindingComponent, @NonNull View root) {
        // The count 4 is the root plus the delete, edit text and save ids.
        this(bindingComponent, root, Q(bindingComponent, root, 4
                , sIncludes, sViewsWithIds));
    }
    private RenameDialogBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // Indices 1 to 3 line up with the id table and the superclass order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        // Index 0 is the dialog's root LinearLayout, which has no id mapping.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared once the views are resolved, so the root stops carrying the layout
        // tag.
        this.rootLayout.setTag(null);
        Y(root);
        // The initial rebind is requested only after every field is set, so it never meets an
        // unassigned view.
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
            // A fresh instance holds -1, which counts as pending just like 1.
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
