/*
 * Gives typed access to the picker fragment layout: an ad container, a back button, an overlay,
 * two recycler views and a progress bar. The static bind methods attach to a root that is already
 * inflated. The one-argument form uses the library's default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;

public abstract class PickerFragmentBinding extends ViewDataBinding {
  @NonNull
  public static PickerFragmentBinding bind(@NonNull View root) {
    // Delegates to the two-argument form, passing DataBindingUtil's default component.
    return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  protected PickerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adView, AppCompatImageButton backButton, FrameLayout overlayLayout,
      RecyclerView topRecycler, RecyclerView bottomRecycler, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backButton = backButton;
    this.overlayLayout = overlayLayout;
    this.topRecycler = topRecycler;
    this.bottomRecycler = bottomRecycler;
    this.progressBar = progressBar;
  }

  public final FrameLayout adView;

  public final AppCompatImageButton backButton;

  public final FrameLayout overlayLayout;

  public final RecyclerView topRecycler;

  public final RecyclerView bottomRecycler;

  public final ProgressBar progressBar;

  @NonNull
  public static PickerFragmentBinding bind(@NonNull View root,
      @Nullable Object bindingComponent) {
    // R.layout.frag_darbuka_picker tells the library which layout the root came from. The cast
    // requires the binding it returns to be of this type.
    return (PickerFragmentBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.frag_darbuka_picker);
  }
}
