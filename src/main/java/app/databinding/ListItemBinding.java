/*
 * Typed holder for a list row's views: a container, an icon and three MTextView fields that
 * callers reach directly. A subclass looks up the views and passes them in, together with its
 * observable-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class ListItemBinding extends ViewDataBinding {

    public final MTextView titleView;
    public final LinearLayout container;
    public final ImageView iconView;
    public final MTextView labelView;
    public final MTextView valueView;

    /**
     * Fields are assigned by name. container comes before titleView in the arguments even though
     * it is declared after it.
     */
    protected ListItemBinding(Object bindingComponent, View root,
                              int localFieldCount, LinearLayout container, MTextView titleView,
                              ImageView iconView,
                              MTextView labelView,
                              MTextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.valueView = valueView;
    }

}
