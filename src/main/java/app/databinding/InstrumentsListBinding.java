/*
 * Binds the instruments list screen, whose six slots are the root and five views with ids. It
 * binds no expressions, observes no fields and has no includes, so its only state is the pending
 * flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class InstrumentsListBinding extends PickerFragmentBinding {
  /**
   * There are no included layouts to inflate.
   */
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.adView, 1);
    sViewsWithIds.put(R.id.instrumentsListRecycle, 2);
    sViewsWithIds.put(R.id.instrumentsTypeList, 3);
    sViewsWithIds.put(R.id.back, 4);
    sViewsWithIds.put(R.id.loading, 5);
  }
  // non-zero while a rebind is pending
  private long mDirtyFlags = -1L;

  public InstrumentsListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots cover indices 0 to 5. Slot 0 is the root, found by its tag, and slots 1 to 5 come
    // from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private InstrumentsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means this layout observes no local fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (android.widget.FrameLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ProgressBar) bindings[5]
        );
    this.overlayLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass, since no view takes a bound value.
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value counts as pending, because hasPendingBindings only tests for non-zero.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing.
        return true;
    }
}
