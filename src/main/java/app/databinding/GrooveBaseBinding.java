/*
 * Keeps direct references to the views of the groove screen layout, so screen code can reach each
 * widget without looking it up. A concrete subclass maps the inflated view tree into an array and
 * passes each entry through the protected constructor, which stores it in a final public field.
 * The two static inflate methods are the entry points. The three-argument form forwards to the
 * four-argument form with the default binding component, which asks the data binding library to
 * inflate R.layout.view_groove and returns the binding registered for it. Three of the fields hold
 * nested bindings of included layouts rather than plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

public abstract class GrooveBaseBinding extends ViewDataBinding {
  public final AppCompatImageView addFxIcon;

  public final AppCompatImageView addKitIcon;

  public final AppCompatImageView addSpaceIcon;

  public final MTextView barTitle;

  public final LinearLayoutCompat beatBarContainer;

  public final MTextView beatTitle;

  public final LinearLayoutCompat beatsContainer;

  public final MAutoFItTextView bpm;

  public final FrameLayout mixerContainer;

  public final AppCompatImageView clearAllButton;

  public final LinearLayoutCompat topBarContainer;

  public final RecyclerView grooveList;

  /**
   * Nested binding of an included layout, not a view. GrooveBinding forwards its rebinds,
   * invalidations and pending checks to it and handles its changes as local field 1, which sets
   * dirty bit 0x2.
   */
  public final FilterBinding layoutGrooveMixer;

  public final ImageButton hideButton;

  public final FrameLayout kitSelectionListContainer;

  public final RecyclerView kitSelectionRecycle;

  public final AppCompatImageView listShow;

  public final AppCompatImageView lockButton;

  public final LinearLayoutCompat mainRoot;

  public final RecyclerView masterBeatList;

  public final AppCompatImageView metronomeIcon;

  /**
   * Nested binding whose changes GrooveBinding handles as local field 2, setting dirty bit 0x4.
   */
  public final KitSelectorBinding layoutGrooveTopPanelOptions;

  public final AppCompatImageButton moreButton;

  /**
   * Nested binding whose changes GrooveBinding handles as local field 0, setting dirty bit 0x1.
   */
  public final MenuBinding layoutGroovePadFilter;

  public final AppCompatImageButton playButton;

  public final AppCompatImageView saveChangesButton;

  public final MTextView seekBarLargeText;

  public final AppCompatSeekBar seekBpm;

  public final AppCompatSeekBar seekVolume;

  public final AppCompatImageView showTabs;

  public final AppCompatImageView swapDemoAdapter;

  public final LinearLayout tempoContainer;

  public final MTextView tapButton;

  public final LinearLayoutCompat tempContainer;

  public final AppCompatImageView toggleShowKitPadVol;

  public final LinearLayoutCompat topbar;

  public final LinearLayoutCompat addSpaceContainer;

  public final MTextView volumeTitle;

  /**
   * The order of the view parameters must match the argument order used by subclasses exactly.
   * Many parameters share a type, so a swapped pair still compiles but wires the wrong view.
   * _localFieldCount is the number of observed local fields the subclass handles in onFieldChange.
   */
  protected GrooveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addFxIcon, AppCompatImageView addKitIcon, AppCompatImageView addSpaceIcon,
      MTextView barTitle, LinearLayoutCompat beatBarContainer, MTextView beatTitle,
      LinearLayoutCompat beatsContainer, MAutoFItTextView bpm, FrameLayout mixerContainer,
      AppCompatImageView clearAllButton, LinearLayoutCompat topBarContainer, RecyclerView grooveList,
      FilterBinding layoutGrooveMixer, ImageButton hideButton,
      FrameLayout kitSelectionListContainer, RecyclerView kitSelectionRecycle,
      AppCompatImageView listShow, AppCompatImageView lockButton, LinearLayoutCompat mainRoot,
      RecyclerView masterBeatList, AppCompatImageView metronomeIcon,
      KitSelectorBinding layoutGrooveTopPanelOptions, AppCompatImageButton moreButton,
      MenuBinding layoutGroovePadFilter, AppCompatImageButton playButton,
      AppCompatImageView saveChangesButton, MTextView seekBarLargeText, AppCompatSeekBar seekBpm,
      AppCompatSeekBar seekVolume, AppCompatImageView showTabs, AppCompatImageView swapDemoAdapter,
      LinearLayout tempoContainer, MTextView tapButton, LinearLayoutCompat tempContainer,
      AppCompatImageView toggleShowKitPadVol, LinearLayoutCompat topbar,
      LinearLayoutCompat addSpaceContainer, MTextView volumeTitle) {
    // The base ViewDataBinding sizes its table of observed local fields from _localFieldCount, so
    // every id a subclass later registers must be below that count.
    super(_bindingComponent, _root, _localFieldCount);
    // Each reference is stored as given, with no null check, so a null argument stays null in its
    // field until the field is used.
    this.addFxIcon = addFxIcon;
    this.addKitIcon = addKitIcon;
    this.addSpaceIcon = addSpaceIcon;
    this.barTitle = barTitle;
    this.beatBarContainer = beatBarContainer;
    this.beatTitle = beatTitle;
    this.beatsContainer = beatsContainer;
    this.bpm = bpm;
    this.mixerContainer = mixerContainer;
    this.clearAllButton = clearAllButton;
    this.topBarContainer = topBarContainer;
    this.grooveList = grooveList;
    this.layoutGrooveMixer = layoutGrooveMixer;
    this.hideButton = hideButton;
    this.kitSelectionListContainer = kitSelectionListContainer;
    this.kitSelectionRecycle = kitSelectionRecycle;
    this.listShow = listShow;
    this.lockButton = lockButton;
    this.mainRoot = mainRoot;
    this.masterBeatList = masterBeatList;
    this.metronomeIcon = metronomeIcon;
    this.layoutGrooveTopPanelOptions = layoutGrooveTopPanelOptions;
    this.moreButton = moreButton;
    this.layoutGroovePadFilter = layoutGroovePadFilter;
    this.playButton = playButton;
    this.saveChangesButton = saveChangesButton;
    this.seekBarLargeText = seekBarLargeText;
    this.seekBpm = seekBpm;
    this.seekVolume = seekVolume;
    this.showTabs = showTabs;
    this.swapDemoAdapter = swapDemoAdapter;
    this.tempoContainer = tempoContainer;
    this.tapButton = tapButton;
    this.tempContainer = tempContainer;
    this.toggleShowKitPadVol = toggleShowKitPadVol;
    this.topbar = topbar;
    this.addSpaceContainer = addSpaceContainer;
    this.volumeTitle = volumeTitle;
  }

  /**
   * Shorthand for the four-argument inflate with the default component.
   */
  @NonNull
  public static GrooveBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component stays null unless the app has set one with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static GrooveBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding class that the library maps to this layout, and the cast
    // throws ClassCastException if that class is not a GrooveBaseBinding.
    return (GrooveBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_groove, root, attachToRoot, component);
  }
}
