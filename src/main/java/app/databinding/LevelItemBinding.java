/*
 * Builds a level list item on RatingItemBinding. The constructor maps a 5-slot view array and
 * passes the container, level number, lock icon, rating bar and title to the base class. The only
 * state kept here is a dirty flag, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, all under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dorralix.realdarbuka.R;

public class LevelItemBinding extends RatingItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No data is bound, so executing only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        return false;
    }

    public LevelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers slot 0 for the root plus slots 1 to 4 from the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LevelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes the base-class container, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatRatingBar) bindings[3]
                , (me.grantland.widget.AutofitTextView) bindings[2]
        );

        // container is filled from slot 0 by the super call above, so its mapping tag can only be
        // cleared after that call.
        this.container.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set -1, so the flag ends at 1 and a rebind is
        // scheduled.
        invalidateAll();

    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;
    static {
        // Runs during class initialisation, before any constructor can call mapBindings, even
        // though the block sits below the constructors.
        sViewsWithIds.put(R.id.levelNumber, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rating, 3);
        sViewsWithIds.put(R.id.lock_icon, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }
}
