package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

/**
 * Binding for an icon-and-text layout with no bound variables, so it only exposes the two views.
 */
public abstract class IconTextBinding extends ViewDataBinding {

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , MAutoFItTextView spaceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.spaceText = spaceText;
    }
    public final ImageView icon;
    public final MAutoFItTextView spaceText;
}
