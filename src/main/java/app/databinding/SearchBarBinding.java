/*
 * Builds a search screen binding on SearchListBinding. It maps five slots: the root, the search
 * view, a hide button, a list and the FrameLayout with id adView. Slots 4, 3, 2 and 1 are passed
 * to the base class in that reversed order, while the root stays private. A dirty flag, read and
 * written under this object's lock, is the whole rebind state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dorralix.realdarbuka.R;

public class SearchBarBinding extends SearchListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.searchBar, 1);
        sViewsWithIds.put(R.id.hide, 2);
        sViewsWithIds.put(R.id.grooveList, 3);
        sViewsWithIds.put(R.id.adView, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public SearchBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers the root at slot 0 and the ids at slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5
                , sIncludes, sViewsWithIds));
    }
    private SearchBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters take the views in reverse slot order, 4 down to 1. Each cast must fit
        // the view found in that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
                , (androidx.appcompat.widget.SearchView) bindings[1]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root's mapping tag now that all slots are resolved.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the library can find it from the view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no data to apply, so a rebind just resets the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        // No observed fields, so no change can request a rebind.
        return false;
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
}
