package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

/**
 * Base binding for the slider layout. It pairs a seek bar with the text showing its value.
 */
public abstract class SliderBaseBinding extends ViewDataBinding {
  public final AppCompatSeekBar progress;

  public final MAutoFItTextView value;

  /**
   * The seek bar comes before the value text; a subclass must pass them in this order.
   */
  protected SliderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSeekBar progress, MAutoFItTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.value = value;
  }
}
