/*
 * Holds typed references to the views of a confirm dialog layout, so callers reach them as fields
 * instead of looking them up by id. A subclass finds the views and passes them to the constructor,
 * which stores each one once in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {
  /**
   * The three leading arguments go straight to ViewDataBinding. The view arguments are only
   * stored, in parameter order, and none is checked for null.
   */
  protected ConfirmDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ProgressBar progressBar, MAutoFItTextView messageText,
      MAutoFItTextView noButton, CheckBox playInBgCheckBox, MAutoFItTextView titleText,
      MAutoFItTextView yesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.noButton = noButton;
    this.playInBgCheckBox = playInBgCheckBox;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  public final LinearLayout contentLayout;

  public final ProgressBar progressBar;

  public final MAutoFItTextView messageText;

  public final MAutoFItTextView noButton;

  public final CheckBox playInBgCheckBox;

  public final MAutoFItTextView titleText;

  public final MAutoFItTextView yesButton;
}
