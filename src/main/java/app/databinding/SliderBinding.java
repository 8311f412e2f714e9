/*
 * Concrete binding for the slider layout, which has no variables. It maps the inflated views into
 * three slots, hands the seek bar and value text to SliderBaseBinding, keeps the root privately,
 * and tracks only whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class SliderBinding extends SliderBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root; the volumeText text takes slot 1 and the seek bar slot 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the bindings array
  static {
    sViewsWithIds.put(R.id.value, 1);
    sViewsWithIds.put(R.id.progress, 2);
  }

  private final LinearLayoutCompat root;

  private long mDirtyFlags = -1L;

  public SliderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is passed before slot 1 because the base constructor takes the seek bar first, so the
    // R.id.progress view becomes volumeSeekBar and the R.id.value view becomes volumeText.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[2]
        , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[1]
        );
    this.root = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clearing the tag removes the marker mapBindings used to find the root; setRootTag then
    // stores this binding on the root view so it can be looked up from the view later.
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
