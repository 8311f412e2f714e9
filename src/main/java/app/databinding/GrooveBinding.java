/*
 * Wires the groove screen layout to its binding. Static tables tell the data binding library which
 * of the 40 mapped slots hold included layouts and which hold views found by id, and the
 * constructor casts each slot into the matching base-class field. No expressions are bound here;
 * executeBindings, invalidateAll and hasPendingBindings act mainly on the three nested bindings.
 * Changes those nested bindings report arrive in onFieldChange, and each sets one bit of
 * mDirtyFlags, which is read and written under the instance lock. setVariable returns true for any
 * id without storing the value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.R;

public class GrooveBinding extends GrooveBaseBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The size 40 equals the slot count passed to mapBindings, one slot for each index from 0 to
    // 39.
    sIncludes = new IncludedLayouts(40);
    // The first argument is the slot of the parent view that holds the include. Slot 2, the tempo
    // container, holds the pad filter layout, whose binding lands in slot 6.
    sIncludes.setIncludes(
        2, new String[]{"layout_groove_pad_filter"},
        new int[]{6}, new int[]{R.layout.layout_groove_pad_filter});
    // Slot 1, the mixer container, holds two includes, whose bindings land in slots 7 and 8.
    sIncludes.setIncludes(
        1, new String[]{"layout_groove_mixer", "layout_groove_top_panel_options"},
        new int[]{7, 8}, new int[]{R.layout.layout_groove_mixer, R.layout.layout_groove_top_panel_options});
    // Views with ids take slots 9 to 39. Slots 0 to 5 are the root and views that mapBindings
    // finds by their binding tags, and slots 6 to 8 are the includes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainRoot, 9);
    sViewsWithIds.put(R.id.beats_container, 10);
    sViewsWithIds.put(R.id.topbar, 11);
    sViewsWithIds.put(R.id.more, 12);
    sViewsWithIds.put(R.id.saveChanges, 13);
    sViewsWithIds.put(R.id.addFx, 14);
    sViewsWithIds.put(R.id.addKitIcon, 15);
    sViewsWithIds.put(R.id.clear_all, 16);
    sViewsWithIds.put(R.id.grooveList, 17);
    sViewsWithIds.put(R.id.showTabs, 18);
    sViewsWithIds.put(R.id.addSpace, 19);
    sViewsWithIds.put(R.id.swap_demo_adapter, 20);
    sViewsWithIds.put(R.id.listShow, 21);
    sViewsWithIds.put(R.id.kitSelectionListContainer, 22);
    sViewsWithIds.put(R.id.kitSelectionRecycle, 23);
    sViewsWithIds.put(R.id.masterBeatList, 24);
    sViewsWithIds.put(R.id.seekBarLargeText, 25);
    sViewsWithIds.put(R.id.play, 26);
    sViewsWithIds.put(R.id.tapButton, 27);
    sViewsWithIds.put(R.id.metronome_icon, 28);
    sViewsWithIds.put(R.id.lockMetronome, 29);
    sViewsWithIds.put(R.id.seekBpm, 30);
    sViewsWithIds.put(R.id.temp_container, 31);
    sViewsWithIds.put(R.id.bpm, 32);
    sViewsWithIds.put(R.id.toggleShowKitPadVol, 33);
    sViewsWithIds.put(R.id.seekVolume, 34);
    sViewsWithIds.put(R.id.volume_title, 35);
    sViewsWithIds.put(R.id.beatBarContainer, 36);
    sViewsWithIds.put(R.id.barTitle, 37);
    sViewsWithIds.put(R.id.beatTitle, 38);
    sViewsWithIds.put(R.id.hide, 39);
  }
  // bit 0x1: pad filter, 0x2: mixer, 0x4: top panel options, 0x8: full rebind
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat innerLayout;

  /**
   * mapBindings walks the inflated tree once and fills a 40-slot Object array, including the
   * bindings of the included layouts, before the private constructor reads it.
   */
  public GrooveBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to the type of the base parameter at that position, and a slot holding a
   * different type fails here with ClassCastException.
   */
  private GrooveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the local field count for the three included bindings. It matches cases 0 to 2 in
    // onFieldChange.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[37]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[36]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[38]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
        , (com.dorralix.realdarbuka.views.widget.MAutoFItTextView) bindings[32]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (FilterBinding) bindings[6]
        , (android.widget.ImageButton) bindings[39]
        , (android.widget.FrameLayout) bindings[22]
        , (androidx.recyclerview.widget.RecyclerView) bindings[23]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
        , (KitSelectorBinding) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
        , (MenuBinding) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[26]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[30]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[34]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[2]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[27]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[31]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
        , (com.dorralix.realdarbuka.views.widget.MTextView) bindings[35]
        );
    // Views found by tag get their tag cleared once they are mapped, so the tag no longer carries
    // the binding marker.
    this.mixerContainer.setTag(null);
    this.topBarContainer.setTag(null);
    // setContainedBinding makes this binding the container of the included one, so rebind requests
    // from the include are routed through this binding.
    setContainedBinding(this.layoutGrooveMixer);
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    this.innerLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
    this.innerLayout.setTag(null);
    setContainedBinding(this.layoutGrooveTopPanelOptions);
    setContainedBinding(this.layoutGroovePadFilter);
    this.tempoContainer.setTag(null);
    this.addSpaceContainer.setTag(null);
    // setRootTag stores this binding on the root view, which lets DataBindingUtil.getBinding find
    // it later.
    setRootTag(root);
    // Sets the full-rebind bit, invalidates the three includes and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the nested passes run, so a change arriving during them sets
      // a fresh bit instead of being wiped.
      mDirtyFlags = 0;
    }
    // executeBindingsOn returns at once when the nested binding reports nothing pending.
    ViewDataBinding.executeBindingsOn(this.layoutGrooveMixer);
    ViewDataBinding.executeBindingsOn(this.layoutGrooveTopPanelOptions);
    ViewDataBinding.executeBindingsOn(this.layoutGroovePadFilter);
  }
  @Override
  public boolean hasPendingBindings() {
    // The own flags are read under the lock, but the nested checks run outside it.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A rebind pending in any nested binding also counts, so a caller sees pending work anywhere
    // in the tree.
    if (layoutGrooveMixer.hasPendingBindings()) {
      return true;
    }
    if (layoutGrooveTopPanelOptions.hasPendingBindings()) {
      return true;
    }
    if (layoutGroovePadFilter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The value 8 is the full-rebind bit 0x8 and replaces any single-change bits already set.
      mDirtyFlags = 8;
    }
    // Every included layout is marked for a full rebind along with this one.
    layoutGrooveMixer.invalidateAll();
    layoutGrooveTopPanelOptions.invalidateAll();
    layoutGroovePadFilter.invalidateAll();
    // requestRebind schedules executeBindings for a later frame instead of running it now.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 to 2 each route to one nested binding's handler, and any other id reports
    // no change.
    switch (localFieldId) {
      case 0 :
        return onChangePadFilter((MenuBinding) object, fieldId);
      case 1 :
        return onChangeLayoutGrooveMixer((FilterBinding) object, fieldId);
      case 2 :
        return onChangeTopPanelOptions((KitSelectorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopPanelOptions(KitSelectorBinding TopPanelOptions, int fieldId) {
    // Only field id 0 counts as a change and sets bit 0x4. Other ids return false, which tells the
    // library that nothing needs rebinding.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutGrooveMixer(FilterBinding LayoutGrooveMixer, int fieldId) {
    // Uses the same rule as the top panel handler, with bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePadFilter(MenuBinding PadFilter, int fieldId) {
    // Uses the same rule, with bit 0x1.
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
        return true;
    }
}
