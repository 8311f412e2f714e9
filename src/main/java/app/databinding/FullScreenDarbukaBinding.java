/*
 * Gives typed access to the views of the full-screen instrument layout: a close button, five
 * HintPadView pads, pitch and volume pads and two LinearLayout containers, each stored once in a
 * final field. The static inflate() methods inflate that layout through
 * ViewDataBinding.inflateInternal, which returns the concrete binding. The three-argument form
 * supplies the default component and delegates to the four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.instrument.HintPadView;
import com.dorralix.realdarbuka.views.pads.PadPitchView;
import com.dorralix.realdarbuka.views.pads.PadVolView;

public abstract class FullScreenDarbukaBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton mCloseButton;

  @NonNull
  public final HintPadView mDumPad;

  @NonNull
  public final LinearLayout mRootLayout;

  @NonNull
  public final LinearLayout mInstrumentRoot;

  @NonNull
  public final PadPitchView mPitchPad;

  @NonNull
  public final HintPadView mRollPad;

  @NonNull
  public final HintPadView mRoll2Pad;

  @NonNull
  public final HintPadView mSlapPad;

  @NonNull
  public final HintPadView mTikPad;

  @NonNull
  public final PadVolView mVolPad;

  /**
   * The parameter order must match the casts in FullScreenDarbukaBindingImpl, which passes slot 8
   * first as the close button and the root slot 0 third as rootLayout.
   */
  protected FullScreenDarbukaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, HintPadView dumPad, LinearLayout rootLayout,
      LinearLayout instrumentRoot, PadPitchView pitchPad, HintPadView rollPad, HintPadView roll2Pad,
      HintPadView slapPad, HintPadView tikPad, PadVolView volPad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCloseButton = closeButton;
    this.mDumPad = dumPad;
    this.mRootLayout = rootLayout;
    this.mInstrumentRoot = instrumentRoot;
    this.mPitchPad = pitchPad;
    this.mRollPad = rollPad;
    this.mRoll2Pad = roll2Pad;
    this.mSlapPad = slapPad;
    this.mTikPad = tikPad;
    this.mVolPad = volPad;
  }

  @NonNull
  public static FullScreenDarbukaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload goes through DataBindingUtil.getDefaultComponent() to get the binding component. The four-argument overload
    // takes the component from the caller instead.
    Object component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, component);
  }

  /**
   * component may be null; attachToRoot decides whether the inflated root is added to root, and
   * with a null root it is not attached anywhere.
   */
  @NonNull
  public static FullScreenDarbukaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.inst_darbuka_full_screen, root, attachToRoot, component);
  }
}
