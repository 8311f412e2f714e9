/*
 * Holds the two number pickers and the confirm button of a picker dialog as public final fields,
 * filled once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class NumberPickerDialogBaseBinding extends ViewDataBinding {
  protected NumberPickerDialogBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumberPicker barsPicker, NumberPicker beatsPicker,
      MAutoFItTextView yesButton) {
    // The view arguments are stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.barsPicker = barsPicker;
    this.beatsPicker = beatsPicker;
    this.yesButton = yesButton;
  }

  public final NumberPicker barsPicker;

  public final NumberPicker beatsPicker;

  public final MAutoFItTextView yesButton;
}
