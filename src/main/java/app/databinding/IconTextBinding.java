package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

/**
 * Binding for an iconImage-and-text layout with no bound variables, so it only exposes the two views.
 */
public abstract class IconTextBinding extends ViewDataBinding {

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , MAutoFItTextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
    }
    public final ImageView iconImage;
    public final MAutoFItTextView nameText;
}
