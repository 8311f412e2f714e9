/*
 * Exposes four views of a rating layout as final fields: two MAutoFItTextView buttons and two
 * LinearLayout containers. The protected constructor assigns each once from the views its subclass
 * locates.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class RateAppBinding extends ViewDataBinding {
  @NonNull
  public final MAutoFItTextView mNoThanksButton;

  @NonNull
  public final LinearLayout mRateOtherButtons;

  @NonNull
  public final LinearLayout mRateUsContainer;

  @NonNull
  public final MAutoFItTextView mRemindMeLaterButton;

  /**
   * RateAppBindingImpl passes slots 4, 2, 1 and 3, in that order, to these parameters.
   */
  protected RateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MAutoFItTextView noThanksButton, LinearLayout rateOtherButtons, LinearLayout rateUsContainer,
      MAutoFItTextView remindMeLaterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mNoThanksButton = noThanksButton;
    this.mRateOtherButtons = rateOtherButtons;
    this.mRateUsContainer = rateUsContainer;
    this.mRemindMeLaterButton = remindMeLaterButton;
  }
}
