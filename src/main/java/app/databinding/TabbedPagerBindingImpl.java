/*
 * Connects the icon of a tabbed pager layout to a ClickActions. setData registers and stores it
 * and raises bit 0x1, and invalidateAll raises 0x2. When either bit is set, executeBindings
 * attaches to iconView a reusable ClickListener bound to the current ClickActions, or clears the
 * listener when there is none. Clicks then call onIconClick on that object.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MViewPager;
import com.google.android.material.tabs.TabLayout;

import playlist.ClickActions;

public class TabbedPagerBindingImpl extends TabbedPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon view has no id entry here, so mapBindings finds it by tag as slot 1. That is
        // why the constructor clears iconView's tag.
        sViewsWithIds.put(R.id.tabsLayout, 2);
        sViewsWithIds.put(R.id.playlistPageContainer, 3);
    }

    private long mDirtyFlags = -1;
    private final LinearLayout root;
    /**
     * Created on the first bind with non-null data and reused afterwards; only its item changes.
     */
    private ClickListener clickListener;


    public TabbedPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TabbedPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (MViewPager) bindings[3]
                , (TabLayout) bindings[2]
        );
        this.iconView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        switch (i) {
            case 0:
                return onDataChanged((ClickActions) o, i2);
        }
        return false;
    }

    private boolean onDataChanged(ClickActions data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable ClickActions data) {
        updateRegistration(0, data);
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ClickActions data = this.data;

        // Example: with bit 0x2 set and data present, the single ClickListener is created or
        // reused and rebound to data. With data null, dataItemAr is null and the setter below
        // removes any earlier listener.
        ClickListener dataItemAr = (dirtyFlags & 0x3L) != 0 && data != null ?
                (clickListener == null ? (clickListener = new ClickListener()) : clickListener).bind(data) : null;
        // Without either bit set, the listener on iconView stays as it was.
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconView.setOnClickListener(dataItemAr);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class ClickListener implements View.OnClickListener {
        /**
         * Points at the ClickActions from the latest bind. Because the same instance stays
         * attached, rebinding also redirects clicks on the view that already holds it.
         */
        private ClickActions item;

        // Returns null without an item, so the view is left without a listener
        public ClickListener bind(ClickActions item) {
            this.item = item;
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(View v) {
            // item is non-null here whenever the listener was attached through bind, since bind
            // returns null for a null item.
            this.item.onIconClick(v);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.dorralix.realdarbuka.BR.data) return false;
        setData((ClickActions) variable);
        return true;
    }
}
