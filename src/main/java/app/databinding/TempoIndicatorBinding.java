/*
 * Binds the tempo indicator layout. One pass finds the root LinearLayout and four id'd views, and
 * all five go to the ListItemBinding constructor. The layout has no variables or observed fields;
 * invalidateAll sets the dirty flag and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MTextView;

public class TempoIndicatorBinding extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tempo_indicator, 1);
        sViewsWithIds.put(R.id.tempo, 2);
        sViewsWithIds.put(R.id.timeDivision, 3);
        sViewsWithIds.put(R.id.title, 4);

    }

    /**
     * Starts at -1, then becomes 0x1 after the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public TempoIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the ids at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TempoIndicatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root first, then the ids sorted by name: tempo (slot 2), tempo_indicator (1),
        // timeDivision (3), title (4).
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (MTextView) bindings[2]
            , (ImageView) bindings[1]
            , (MTextView) bindings[3]
            , (MTextView) bindings[4]
            );
        // Clears the tag on the parent's container field; setRootTag then stores this binding on
        // the root.
        this.container.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so both arguments are ignored.
        return true;
    }
}
