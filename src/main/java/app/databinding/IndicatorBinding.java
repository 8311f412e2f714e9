/*
 * Concrete binding for the indicator layout with no variables or expressions. The public
 * constructor maps the inflated views into a three-slot array; the private one passes slots 0 to 2
 * up as root, indicator and title, then tags the root and marks everything dirty. Because
 * executeBindings only clears the dirty flag, a rebind sets no view properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class IndicatorBinding extends IndicatorBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the bindings array
  static {
    sViewsWithIds.put(R.id.indicator, 1);
    sViewsWithIds.put(R.id.title, 2);
  }

  /**
   * -1 sets every bit so the binding reads as pending before the constructor finishes;
   * invalidateAll then narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public IndicatorBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[1]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[2]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
