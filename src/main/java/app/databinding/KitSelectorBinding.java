/*
 * Holds four views of a kit-selection layout in final fields: a RecyclerView, a FrameLayout, an
 * MTextView and an ImageButton, all set once by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class KitSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView kitRecycle;

  @NonNull
  public final FrameLayout layerPanel;

  @NonNull
  public final MTextView nextButton;

  @NonNull
  public final ImageButton prevButton;

  /**
   * Parameter names differ from field names: kitList fills kitRecycle, rootFrame fills layerPanel,
   * resetPitch fills nextButton and stereoGenerator fills prevButton.
   */
  protected KitSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView kitList, FrameLayout rootFrame, MTextView resetPitch,
      ImageButton stereoGenerator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kitRecycle = kitList;
    this.layerPanel = rootFrame;
    this.nextButton = resetPitch;
    this.prevButton = stereoGenerator;
  }
}
