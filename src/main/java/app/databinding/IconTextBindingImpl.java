/*
 * Binds an icon-and-text layout that has no variables. mapBindings finds the root and two
 * id-mapped views, and the private constructor casts them into iconImage and nameText. The flag
 * methods only record a pending rebind, which executeBindings clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public class IconTextBindingImpl extends IconTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 hold the iconImage and the text; slot 0 is the root.
        sViewsWithIds.put(R.id.rootIcon, 1);
        // The ids rootIcon and space supply these slots, and the constructor casts them to
        // ImageView and MAutoFItTextView. A layout view of another class would make that cast
        // throw ClassCastException.
        sViewsWithIds.put(R.id.space, 2);
    }

    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout root;

    public IconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IconTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (MAutoFItTextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
