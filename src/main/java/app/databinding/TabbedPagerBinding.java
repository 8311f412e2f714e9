/*
 * Holds a tabbed pager screen's views (an icon, a view pager and a TabLayout) plus an optional
 * ClickActions. The subclass wires that object's icon click to iconView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MViewPager;
import com.google.android.material.tabs.TabLayout;

import playlist.ClickActions;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , MViewPager pager
            , TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
    public final ImageView iconView;
    public final MViewPager pager;
    public final TabLayout tabLayout;
    /**
     * Set by setData and read by the subclass during binding. It may be null, which leaves
     * iconView without a click listener.
     */
    protected ClickActions data;
    public abstract void setData(@Nullable ClickActions data);

}
