/*
 * Exposes three views of a filter layout, a PadFilterView and two SettingsCheckView toggles, as
 * final fields set once by the protected constructor; FilterBindingImpl supplies them from its
 * mapped view slots.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.SettingsCheckView;
import com.dorralix.realdarbuka.views.pads.PadFilterView;

public abstract class FilterBinding extends ViewDataBinding {
  @NonNull
  public final PadFilterView mFilterPad;

  @NonNull
  public final SettingsCheckView mHighPassFilter;

  @NonNull
  public final SettingsCheckView mStickyFilter;

  /**
   * High-pass comes before sticky here, matching FilterBindingImpl, which passes slot 3 and then
   * slot 2.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PadFilterView filterPad, SettingsCheckView highPassFilter, SettingsCheckView stickyFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mFilterPad = filterPad;
    this.mHighPassFilter = highPassFilter;
    this.mStickyFilter = stickyFilter;
  }
}
