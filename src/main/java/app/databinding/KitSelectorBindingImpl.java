/*
 * Connects the kit-selection layout to KitSelectorBinding with no bound expressions. mapBindings
 * fills four slots, and the constructor passes them up, tags the root and requests a first rebind.
 * No field is observed and no variable is stored, so the dirty flag is the only state and
 * executeBindings() just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class KitSelectorBindingImpl extends KitSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 becomes the list, slot 2 the ImageButton and slot 3 the MTextView; slot 0 is the
        // root FrameLayout, which becomes layerPanel.
        sViewsWithIds.put(R.id.kitList, 1);
        sViewsWithIds.put(R.id.stereoGenerator, 2);
        sViewsWithIds.put(R.id.resetPitch, 3);
    }

    /**
     * -1 keeps the binding pending from construction until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    public KitSelectorBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Four slots hold the root plus the three listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private KitSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // The 0 means nothing is observed, so onFieldChange() always returns false.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[3]
                , (android.widget.ImageButton) bindings[2]
        );
        // layerPanel is the root slot, so its tag is cleared before setRootTag() stores this
        // binding on the root.
        this.layerPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // This is the only dirty bit. executeBindings() clears it without touching any view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
