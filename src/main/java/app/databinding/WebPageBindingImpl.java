/*
 * Binds the web page layout: five ids get slots 1 to 5 with the root at 0, and the constructor
 * casts them into the base fields. setData stores a YoutubeTabController in item, but no view is
 * updated from it. executeBindings only clears the dirty flag that invalidateAll or a field change
 * sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MTextView;
import com.dorralix.realdarbuka.views.widget.MWebView;

import app.youtube.YoutubeTabController;

public class WebPageBindingImpl extends WebPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playlist, 1);
        sViewsWithIds.put(R.id.history, 2);
        sViewsWithIds.put(R.id.subscribe, 3);
        sViewsWithIds.put(R.id.noInternetMessage, 4);
        // Each id maps to the field of the same name. The constructor receives them in the order
        // history, noInternetMessage, playlist, subscribe, web, which is slots 2, 4, 1, 3, 5.
        sViewsWithIds.put(R.id.web, 5);
    }

    private long mDirtyFlags = -1;
    private final LinearLayoutCompat root;

    public WebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WebPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is routed by onFieldChange to onDataChanged.
        super(bindingComponent, root, 1
                , (MTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (MTextView) bindings[1]
                , (MTextView) bindings[3]
                , (MWebView) bindings[5]
        );
        this.root = (LinearLayoutCompat) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        switch (i) {
            case 0:
                return onDataChanged((YoutubeTabController) o, i2);
        }
        return false;
    }

    private boolean onDataChanged(YoutubeTabController item, int fieldId) {
        switch (fieldId) {
            // Field id 0 of the observed controller raises bit 0x1; any other id is ignored with
            // false.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable YoutubeTabController item) {
        // Only stores the reference; the dirty flags and any pending rebind are left unchanged.
        this.item = item;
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
            // Bit 0x2, set from the constructor, makes hasPendingBindings true until the first
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.dorralix.realdarbuka.BR.data) return false;
        setData((YoutubeTabController) variable);
        return true;
    }
}
