/*
 * Abstract binding base for the tap-tempo layout, exposing the bpmResult text, the metIcon and
 * resetButton images, the minus and plus texts and the tapArea layout as final fields. A subclass
 * constructor must pass them in exactly this parameter order, since the two MTextView and the two
 * ImageView arguments can be swapped without a compile error.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class TapTempoBaseBinding extends ViewDataBinding {
  public final MAutoFItTextView bpmResult;

  public final ImageView metIcon;

  public final MTextView minus;

  public final MTextView plus;

  public final ImageView resetButton;

  public final LinearLayout tapArea;

  protected TapTempoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MAutoFItTextView bpmResult, ImageView metIcon, MTextView minus, MTextView plus,
      ImageView resetButton, LinearLayout tapArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bpmResult = bpmResult;
    this.metIcon = metIcon;
    this.minus = minus;
    this.plus = plus;
    this.resetButton = resetButton;
    this.tapArea = tapArea;
  }
}
