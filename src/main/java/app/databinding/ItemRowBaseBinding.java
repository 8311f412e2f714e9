/*
 * Holds typed references to the views of a list row, set once by a subclass constructor and read
 * as public final fields. The views are a selection mark, a container, an icon, a mute button, a
 * progress bar and a title.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class ItemRowBaseBinding extends ViewDataBinding {
  protected ItemRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView selectedMark, FrameLayout container, ImageView icon,
      MAutoFItTextView muteButton, ProgressBar progress, MTextView title) {
    // The view arguments are stored exactly as given, so a null argument stays null in its field.
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedMark = selectedMark;
    this.container = container;
    this.icon = icon;
    this.muteButton = muteButton;
    this.progress = progress;
    this.title = title;
  }

  public final ImageView selectedMark;

  public final FrameLayout container;

  public final ImageView icon;

  public final MAutoFItTextView muteButton;

  public final ProgressBar progress;

  public final MTextView title;
}
