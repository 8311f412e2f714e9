package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

/**
 * Base binding for the slider layout. It pairs a seek bar with the text showing its volumeText.
 */
public abstract class SliderBaseBinding extends ViewDataBinding {
  public final AppCompatSeekBar volumeSeekBar;

  public final MAutoFItTextView volumeText;

  /**
   * The seek bar comes before the volumeText text; a subclass must pass them in this order.
   */
  protected SliderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSeekBar volumeSeekBar, MAutoFItTextView volumeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumeSeekBar = volumeSeekBar;
    this.volumeText = volumeText;
  }
}
