/*
 * Builds a MenuBinding from an inflated menu. Six ids are mapped to slots 1 to 6, mapBindings
 * returns a seven-slot array with the root in slot 0, and the private constructor casts each slot
 * into an inherited field. The dirty flag long, read and written under the instance lock, is set
 * by invalidateAll and cleared by executeBindings, which binds nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MenuBindingImpl extends MenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Field names do not follow these ids. Traced through the slot numbers below,
        // menu_container feeds menuContainer, createNew feeds newProjectButton, rename feeds
        // loadProjectButton, duplicate feeds shareButton, clear feeds confirmLoadButton and delete
        // feeds deleteButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.menu_container, 1);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.createNew, 2);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.rename, 3);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.duplicate, 4);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.clear, 5);
        sViewsWithIds.put(com.dorralix.realdarbuka.R.id.delete, 6);
    }

    public MenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as the superclass's padFilterPanel, so that inherited field is
        // used below instead of a private one.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // padFilterPanel is the root view from slot 0, so this clears the root's own tag before
        // setRootTag records the binding on it.
        this.padFilterPanel.setTag(null);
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
