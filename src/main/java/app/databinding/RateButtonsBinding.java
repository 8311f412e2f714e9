/*
 * Holds a rating dialog's views as public final fields: a follow layout, a layout of rate buttons,
 * and no-thanks and remind-me-later texts.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class RateButtonsBinding extends ViewDataBinding {

    protected RateButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout followLayout
            , MAutoFItTextView noThanksButton
            , LinearLayout rateButtonsLayout
            , MAutoFItTextView remindMeLaterButton
    ) {
        // The four views are stored as given. Matching them to layout ids is done by the subclass
        // that calls this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.followLayout = followLayout;
        this.noThanksButton = noThanksButton;
        this.rateButtonsLayout = rateButtonsLayout;
        this.remindMeLaterButton = remindMeLaterButton;
    }
    public final LinearLayout followLayout;
    public final MAutoFItTextView noThanksButton;
    public final LinearLayout rateButtonsLayout;
    public final MAutoFItTextView remindMeLaterButton;
}
