/*
 * Binds the instrument editor layout to an InstrumentEditorViewModel. setViewModel registers the
 * model for change callbacks, stores it and sets bit 0x1; a change reported by the model sets the
 * same bit, and invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock.
 * When either bit is set, it reads color, level and title from the model and pushes them, along
 * with three click listeners, onto the views. The listeners are created once per binding and
 * repointed at the current model on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewmodel.InstrumentEditorViewModel;

public class InstrumentEditorBinding extends InstrumentEditorBaseBinding {
  /**
   * There are no included layouts, so mapBindings receives a null table.
   */
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Views with ids take slots 6 to 12. Slots 0 to 5 are the root and five views found by their
    // binding tags, which is why exactly those six have their tags cleared in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.metronome_icon, 6);
    sViewsWithIds.put(R.id.bpm, 7);
    sViewsWithIds.put(R.id.seekBpm, 8);
    sViewsWithIds.put(R.id.instrumentEditorContainer, 9);
    sViewsWithIds.put(R.id.instrumentName, 10);
    sViewsWithIds.put(R.id.instrumentPickerContainer, 11);
    sViewsWithIds.put(R.id.timer, 12);
  }
  // bit 0x1: view model changed, 0x2: full rebind
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final FrameLayout rootContainer;
  // listeners, created once and rebound to the current view model
  private ViewModelActionListener viewModelActionListener;
  private ViewModelSecondaryActionListener viewModelSecondaryListener;
  private ViewModelTertiaryActionListener viewModelTertiaryListener;

  public InstrumentEditorBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots cover indices 0 to 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private InstrumentEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count. The single observed field is the view model, with id 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[7]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[10]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (android.widget.SeekBar) bindings[8]
        , (android.widget.SeekBar) bindings[4]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[3]
        , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[5]
        , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[12]
        );
    this.closeButton.setTag(null);
    this.rootContainer = (android.widget.FrameLayout) bindings[0];
    this.rootContainer.setTag(null);
    this.timerContainer.setTag(null);
    this.volumeSeekBar.setTag(null);
    this.titleText.setTag(null);
    this.instrumentPickerTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking the flags and clearing them in one locked step means a change that arrives while
      // the views update sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read once into a local, so a single pass works with one model even if
    // setViewModel runs meanwhile.
    InstrumentEditorViewModel viewModel = this.viewModel;
    // These defaults remain when the model is null: no listeners, progress 0, a null title and
    // color 0, which has alpha 0 and so is fully transparent.
    int viewModelBeatsColorInt = 0;
    ViewModelActionListener viewModelTimerContainerViewModelAction = null;
    int viewModelLastLevels = 0;
    ViewModelSecondaryActionListener viewModelCloseButtonAndroidViewViewOnClickListenerCloseButtonViewModel = null;
    ViewModelTertiaryActionListener viewModelInstrumentPickerContainerViewModel = null;
    String viewModelTimerTitle = null;

    // Every dirty bit this class sets lies inside the 0x3 mask, so any pending change re-reads and
    // rebinds all the values together, with no per-view tracking.
    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
          viewModelBeatsColorInt = viewModel.getBeatsColorInt();
        // The listener is created on the first non-null model and reused after that.
        if (this.viewModelActionListener == null) {
          this.viewModelActionListener = new ViewModelActionListener();
        }
        // setViewModel repoints the listener and returns the listener itself, so the same object
        // is set on the view on every pass.
        viewModelTimerContainerViewModelAction = this.viewModelActionListener.setViewModel(viewModel);
          viewModelLastLevels = viewModel.getLastLevels();
        if (this.viewModelSecondaryListener == null) {
          this.viewModelSecondaryListener = new ViewModelSecondaryActionListener();
        }
        viewModelCloseButtonAndroidViewViewOnClickListenerCloseButtonViewModel = this.viewModelSecondaryListener.setViewModel(viewModel);
        if (this.viewModelTertiaryListener == null) {
          this.viewModelTertiaryListener = new ViewModelTertiaryActionListener();
        }
        viewModelInstrumentPickerContainerViewModel = this.viewModelTertiaryListener.setViewModel(viewModel);
          viewModelTimerTitle = viewModel.getTimerTitle();
        }
    }
    // With a null model these calls pass null, so the views lose their click handlers rather than
    // keeping ones that point at an earlier model.
    if ((dirtyFlags & 0x3L) != 0) {
      this.closeButton.setOnClickListener(viewModelCloseButtonAndroidViewViewOnClickListenerCloseButtonViewModel);
      this.timerContainer.setOnClickListener(viewModelTimerContainerViewModelAction);
      // SeekBarBindingAdapter.setProgress only calls setProgress when the value differs from the
      // bar's current progress.
      SeekBarBindingAdapter.setProgress(this.volumeSeekBar, viewModelLastLevels);
      // TextViewBindingAdapter.setText skips the update when the text is unchanged.
      TextViewBindingAdapter.setText(this.titleText, viewModelTimerTitle);
      this.titleText.setTextColor(viewModelBeatsColorInt);
      this.instrumentPickerTitle.setOnClickListener(viewModelInstrumentPickerContainerViewModel);
    }
  }
  // Listener Stub Implementations
  public static class ViewModelActionListener implements android.view.View.OnClickListener{
    /**
     * onClick dereferences this model without a check. setViewModel returns null for a null model,
     * so the caller attaches no listener in that case.
     */
    private InstrumentEditorViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      // Passes the clicked view to the model's timer handler.
      this.value.onTimerClick(arg0);
    }

    public ViewModelActionListener setViewModel(InstrumentEditorViewModel value) {
      this.value = value;
      // A null model yields null, which the binding passes to setOnClickListener to clear the
      // handler.
      return value == null ? null : this;
    }
  }
  public static class ViewModelSecondaryActionListener implements android.view.View.OnClickListener{
    private InstrumentEditorViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onCloseClick(arg0);
    }

    public ViewModelSecondaryActionListener setViewModel(InstrumentEditorViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  public static class ViewModelTertiaryActionListener implements android.view.View.OnClickListener{
    private InstrumentEditorViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onInstrumentPickerClick(arg0);
    }

    public ViewModelTertiaryActionListener setViewModel(InstrumentEditorViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit. Any pending 0x1 is dropped, because 0x2 alone already passes
        // the 0x3 mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only this binding's own flags are checked, because it has no nested bindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable InstrumentEditorViewModel viewModel) {
    // Registers the new model as local field 0 before the field is stored, so changes from it
    // reach onFieldChange.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      // ORing in 0x1 keeps a pending full-rebind bit 0x2.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    // Schedules executeBindings for a later frame.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the model registered in setViewModel, is handled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((InstrumentEditorViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(InstrumentEditorViewModel viewModel, int fieldId) {
    // Only field id 0 marks the model dirty, and because all values are re-read together no finer
    // property id is needed. Other ids return false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, telling the caller this binding does not take that variable. A
        // value of the wrong type throws ClassCastException at the cast.
        if (variableId != com.dorralix.realdarbuka.BR.viewModel) return false;
        setViewModel((InstrumentEditorViewModel) variable);
        return true;
    }
}
