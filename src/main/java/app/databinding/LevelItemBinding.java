package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.dorralix.realdarbuka.R;

/**
 * Binding for a level row; it binds no variables, so the only state is whether a rebind is
 * pending.
 */
public class LevelItemBinding extends RatingItemBinding {
    @Nullable
    private static final ViewDataBinding.i_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    protected void C() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean L() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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

    public LevelItemBinding(@NonNull e_2 bindingComponent, @NonNull View root) {
        // The count 5 is the root plus the four ids registered below; it must grow with that
        // table.
        this(bindingComponent, root, Q(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LevelItemBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // Each array index matches the number given to its id below, with index 0 as the root
        // container.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatRatingBar) bindings[3]
                , (me.grantland.widget.AutofitTextView) bindings[2]
        );

        // The root's tag is cleared after lookup so the view no longer carries the layout tag.
        this.container.setTag(null);
        Y(root);
        // A full rebind is requested once construction has finished, since every view is now
        // assigned.
        N();

    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.levelNumber, 1);
        // This title id comes from another library's resource class, so this layout shares that id
        // name.
        sViewsWithIds.put(com.daimajia.easing.R.id.title, 2);
        sViewsWithIds.put(R.id.rating, 3);
        sViewsWithIds.put(R.id.lock_icon, 4);
    }

}
