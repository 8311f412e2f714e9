package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

/**
 * Base type for item row bindings; it keeps the view references the subclass passes in.
 */
public abstract class ItemRowBaseBinding extends ViewDataBinding {
  /**
   * Both image views share a type, so swapping their argument order would compile and mislabel
   * them.
   */
  protected ItemRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedIndicator, FrameLayout containerLayout, ImageView iconView,
      MAutoFItTextView muteButton, ProgressBar progressBar, MTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedIndicator = checkedIndicator;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.muteButton = muteButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  public final ImageView checkedIndicator;

  public final FrameLayout containerLayout;

  public final ImageView iconView;

  public final MAutoFItTextView muteButton;

  public final ProgressBar progressBar;

  public final MTextView titleText;
}
