/*
 * Gives typed access to a two-pad instrument layout, with two HintPadView pads and two FrameLayout
 * containers, and inflates that layout. The three-argument inflate() fetches the default component
 * and delegates to the four-argument form, which calls ViewDataBinding.inflateInternal to create
 * the concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.instrument.HintPadView;

public abstract class SimonDarbukaBinding extends ViewDataBinding {
  @NonNull
  public final HintPadView mDumPad;

  @NonNull
  public final FrameLayout mInstrumentContainer;

  @NonNull
  public final FrameLayout mRootLayout;

  @NonNull
  public final HintPadView mTakPad;

  /**
   * SimonDarbukaBindingImpl passes slot 2 as dumPad, slot 1 as instrumentContainer, the root slot
   * 0 as rootLayout and slot 3 as takPad.
   */
  protected SimonDarbukaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HintPadView dumPad, FrameLayout instrumentContainer, FrameLayout rootLayout,
      HintPadView takPad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDumPad = dumPad;
    this.mInstrumentContainer = instrumentContainer;
    this.mRootLayout = rootLayout;
    this.mTakPad = takPad;
  }

  @NonNull
  public static SimonDarbukaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload goes through DataBindingUtil.getDefaultComponent() for the binding component. The other overload takes the
    // component from the caller.
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null; attachToRoot decides whether the inflated root is added to root.
   */
  @NonNull
  public static SimonDarbukaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.inst_simon_darbuka_view, root, attachToRoot, component);
  }
}
