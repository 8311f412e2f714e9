/*
 * Builds a PlayItemBinding from an inflated play item. Nine ids fill slots 1 to 9, mapBindings
 * returns ten slots with the root in slot 0, and the private constructor casts them into the
 * inherited fields and keeps the LinearLayout root privately. One long of dirty flags under the
 * instance lock drives hasPendingBindings. invalidateAll sets it and schedules a rebind, and
 * executeBindings, with nothing to bind, resets it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class PlayItemBindingImpl extends PlayItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.container, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.thumbnail, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.barrars, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.title, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.title2, 5);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.buttons, 6);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.stop, 7);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.keep, 8);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.play_in_bg, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PlayItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the nine mapped ids plus slot 0 for the root, so the largest index in the
        // table, 9, still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PlayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of id order to match the alphabetical parameters: 3 goes to barrars,
        // 6 to buttons, 1 to container, 8 to keep, 9 to playInBg, 7 to stop, 2 to thumbnail, 4 to
        // title and 5 to title2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (MAutoFItTextView) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (MAutoFItTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (MAutoFItTextView) bindings[4]
            , (MAutoFItTextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them, so a rebind requested on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
