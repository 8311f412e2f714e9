/*
 * Holds the four views of a dialog's button row as public final fields: a container, cancel and
 * exit texts, and a play-in-background checkbox. A subclass constructor hands them in once.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class DialogButtonsBinding extends ViewDataBinding {

    protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout buttons
            , MAutoFItTextView cancelButton
            , MAutoFItTextView exitButton
            , CheckBox playInBgCheckBox
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged. The views are only stored here and
        // are never modified.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttons = buttons;
        this.cancelButton = cancelButton;
        this.exitButton = exitButton;
        this.playInBgCheckBox = playInBgCheckBox;
    }
    public final LinearLayout buttons;
    public final MAutoFItTextView cancelButton;
    public final MAutoFItTextView exitButton;
    public final CheckBox playInBgCheckBox;
}
