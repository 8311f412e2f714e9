/*
 * Abstract binding base for the indicator layout, holding its root LinearLayout, a FrameLayout
 * indicator and an MTextView title as final fields, which a subclass constructor sets once in the
 * order root, indicator, title.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class IndicatorBaseBinding extends ViewDataBinding {
  public final FrameLayout indicator;

  public final MTextView title;

  public final LinearLayout root;

  protected IndicatorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, FrameLayout indicator, MTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.indicator = indicator;
    this.title = title;
  }
}
