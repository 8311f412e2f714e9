/*
 * Concrete binding for the tap-tempo layout with no variables. It maps the root and six identified
 * views into a seven-slot array, passes them to TapTempoBaseBinding in that class's parameter
 * order, tags the root and marks itself dirty. A rebind only clears the dirty flag, and
 * hasPendingBindings reports true until executeBindings has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class TapTempoBinding extends TapTempoBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the bindings array
  static {
    sViewsWithIds.put(R.id.resetButton, 1);
    sViewsWithIds.put(R.id.tapArea, 2);
    sViewsWithIds.put(R.id.metIcon, 3);
    sViewsWithIds.put(R.id.bpmResult, 4);
    sViewsWithIds.put(R.id.plus, 5);
    sViewsWithIds.put(R.id.minus, 6);
  }

  private final LinearLayout root;

  private long mDirtyFlags = -1L;

  public TapTempoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TapTempoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the base constructor: bpmResult is slot 4, metIcon 3, minus 6,
    // plus 5, resetButton 1 and tapArea 2, so editing the id map above also means editing these
    // indices.
    super(bindingComponent, root, 0
        , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[6]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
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

  /**
   * No observable fields are bound (the local field count passed up is 0), so there is never a
   * change to react to.
   */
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
