/*
 * A FrameLayout panel that inflates its own layout in setup and wires its buttons and seek bars to
 * the injected SequencerPresenter and list adapters. It redraws itself from presenter callbacks,
 * which start once setup calls setView(this), from the AudioPlayer it registers with, and from
 * EventBus events. showGroove slides it in over the parent's instrumentList, attaches listeners
 * and loads the starting project. hideGroove slides it out and, at the end, swaps the instrument
 * list back and calls release to detach its adapter, player listener and bus registration. Inside
 * the panel, the pad-filter panel, layer panel, kit selection list and mixer side menu open and
 * close with the shared static animations. consumeBackPress closes these one at a time before
 * hiding the panel itself.
 */
package com.dorralix.realdarbuka.groove;

import app.databinding.DarbukaBaseBinding;
import app.databinding.GrooveBaseBinding;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.groove.GrooveAdapter;
import app.groove.GrooveListAdapter;
import app.groove.KitMixerAdapter;

import app.sequencer.SequencerPresenter;
import app.sequencer.SequencerView;

import app.tracks.TrackListPresenter;

import app.holder.GroovePlayerStateEvent;

import state.PlayState;

import settings.AppSettings;

import app.ui2.ConfirmDialog;
import app.ui2.TempoDialog;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.pads.PadFilterView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import utils.SwipeDetector;
import util.Toaster;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

import audio.AudioPlayer;

import listeners.AnimationEndListener;
import listeners.SeekBarListener;

import ui.dialog.PickerFragment;

import events.LoopVolumeChangedEvent;
import events.MetronomeBpmEvent;

/**
 * Groove screen panel. setup must run first, because it inflates grooveBinding and
 * loads the shared animations that every other method uses.
 */
public class GrooveView extends FrameLayout
    implements SeekBar.OnSeekBarChangeListener, SequencerView, AudioPlayer.Listener {
  /**
   * These animations are static, so all instances share them. Each setup call reloads
   * them, and any listener set on one replaces the previous listener.
   */
  private static Animation slideOutBottomAnim;
  private static Animation slideInTopAnim;
  private static Animation grooveSlideInAnim;
  private static Animation grooveSlideOutAnim;
  private static Animation fadeInAnim;
  private static Animation fadeOutAnim;
  /**
   * Koin resolves each of these on its first getValue, and every use casts it to the class passed
   * to inject here. kitControllerLazy is a GrooveAdapter, metronomeControllerLazy a
   * GrooveListAdapter, projectViewModelLazy a SequencerPresenter, playerControllerLazy an
   * AudioPlayer, recorderControllerLazy a KitMixerAdapter and tempoControllerLazy a
   * TrackListPresenter.
   */
  private final Lazy eventBusLazy = KoinJavaComponent.inject(EventBus.class);
  private final Lazy kitControllerLazy = KoinJavaComponent.inject(GrooveAdapter.class);
  private final Lazy metronomeControllerLazy = KoinJavaComponent.inject(GrooveListAdapter.class);
  private final Lazy projectViewModelLazy = KoinJavaComponent.inject(SequencerPresenter.class);
  private final Lazy playerControllerLazy = KoinJavaComponent.inject(AudioPlayer.class);
  private final Lazy recorderControllerLazy = KoinJavaComponent.inject(KitMixerAdapter.class);
  private final Lazy tempoControllerLazy = KoinJavaComponent.inject(TrackListPresenter.class);
  /**
   * When true, the next showGroove writes the current or an empty project once. setup
   * sets it back to true.
   */
  private boolean initPending = true;
  /**
   * Null until setup inflates it. release and consumeBackPress test for that; the other methods
   * dereference it directly.
   */
  private GrooveBaseBinding grooveBinding;
  /**
   * The activity's binding, given to setup. This view hides and shows its instrumentList, listens
   * to its progressBar and writes tempo text into its titleText.
   */
  private DarbukaBaseBinding parentBinding;
  /**
   * True from the end of showGroove until hideGroove starts. consumeBackPress and clearLoops
   * decide what to do from it.
   */
  private boolean grooveShown;
  /**
   * True while the seek overlay text is shown or fading in, so repeated showStatusText(true) calls
   * during a drag only change the text. It is reset only when the fade-out ends.
   */
  private boolean textShown;
  /**
   * Created once in setup and shown when tapButton is pressed, through onShowDialogClick.
   */
  private TempoDialog deleteDialog;

  public GrooveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The int is used as the scale factor itself, so 1 draws the metronome icon normally and -1
   * mirrors it horizontally.
   */
  private void setButtonScaleX(int i) {
    grooveBinding.metronomeIcon.setScaleX(i);
  }

  /**
   * Scrolls both grooveList and the parent's instrumentList to the current project's index in the
   * presenter's list. indexOf yields -1 if that project is not in the list. An
   * IllegalArgumentException from either scroll is only logged, and if the first scroll throws,
   * the second is skipped.
   */
  private void selectCurrentProjectIndex() {
    try {
      grooveBinding.grooveList.smoothScrollToPosition(
          ((SequencerPresenter) this.projectViewModelLazy.getValue())
              .getProjects()
              .indexOf(
                  ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject()));
      this.parentBinding.instrumentList.smoothScrollToPosition(
          ((SequencerPresenter) this.projectViewModelLazy.getValue())
              .getProjects()
              .indexOf(
                  ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject()));
    } catch (IllegalArgumentException e) {
      Log.e("Error", e.getMessage() + " Error empty project not loaded");
    }
  }

  private void loadInitialProject() {
    // The flag is cleared before writing, so later showGroove calls skip this block even if
    // writeProject throws. With no current project, an empty project from
    // GrooveProjectEntity.getEmptyProject is written instead, and null is passed as the second
    // argument in both cases.
    if (initPending) {
      initPending = false;
      if (((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject() != null) {
        ((SequencerPresenter) this.projectViewModelLazy.getValue())
            .writeProject(
                ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject(),
                null);
      } else {
        GrooveProjectEntity project = GrooveProjectEntity.getEmptyProject();
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).writeProject(project, null);
      }
    }
  }

  /**
   * A null or empty project list ends here without scrolling. Otherwise post queues
   * selectCurrentProjectIndex to run later on the UI thread instead of during the current call.
   */
  private void scheduleProjectSelection() {
    if (((SequencerPresenter) this.projectViewModelLazy.getValue()).getProjects() == null
        || ((SequencerPresenter) this.projectViewModelLazy.getValue()).getProjects().isEmpty())
      return;
    grooveBinding.grooveList.post(this::selectCurrentProjectIndex);
  }

  /**
   * true shows the kit selection list with an up-arrow icon; false hides it and shows the add-kit
   * icon. onProjectChanged passes whether the project has no patterns, so an empty project opens
   * the list.
   */
  private void setMenuExpanded(boolean z) {
    grooveBinding.addKitIcon.setImageResource(
        z
            ? R.drawable.ic_keyboard_arrow_up_black_24dp
            : R.drawable.icon_add_kit);
    grooveBinding.kitSelectionListContainer.setVisibility(z ? VISIBLE : GONE);
  }

  /**
   * Returns false without changes when the mixer is already visible, which lets onSideButtonClick
   * fall through to hideSideMenu. This pair is what makes addFxIcon a toggle.
   */
  private boolean showSideMenu() {
    if (grooveBinding.layoutGrooveMixer.getRoot().getVisibility() == VISIBLE) return false;
    YoYo.with(Techniques.FadeIn)
        .playOn(grooveBinding.addFxIcon);
    grooveBinding.layoutGrooveMixer.getRoot().setVisibility(VISIBLE);
    ((GrooveAdapter) this.kitControllerLazy.getValue()).notifyDataSetChanged();
    return true;
  }

  /**
   * With z true the text is set on every call, but the fade-in starts only while textShown is
   * false. With z false the text fades out and is hidden when the fade ends. For example, a tempo
   * drag sends true on each progress tick, so only the first tick animates, and lifting the finger
   * sends false once.
   */
  private void showStatusText(boolean z, String str) {
    if (z) {
      if (!textShown) {
        textShown = true;
        grooveBinding.seekBarLargeText.setVisibility(VISIBLE);
        grooveBinding.seekBarLargeText.clearAnimation();
        grooveBinding.seekBarLargeText.startAnimation(fadeInAnim);
      }
      grooveBinding.seekBarLargeText.setText(str);
    } else {
      grooveBinding.seekBarLargeText.clearAnimation();
      fadeOutAnim.setAnimationListener(
          new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
              textShown = false;
              grooveBinding.seekBarLargeText.setVisibility(GONE);
            }
          });
      grooveBinding.seekBarLargeText.startAnimation(fadeOutAnim);
    }
  }

  /**
   * Opening loads the current project's selected kits into the KitMixerAdapter before the panel
   * slides in, so getCurrentProject must not be null then. Closing leaves the adapter as it is.
   */
  private void toggleLayerView() {
    boolean isVisible =
        isViewVisible(grooveBinding.layoutGrooveTopPanelOptions.layerPanel);
    if (!isVisible) {
      ((KitMixerAdapter) this.recorderControllerLazy.getValue())
          .setTracks(
              ((SequencerPresenter) this.projectViewModelLazy.getValue())
                  .getCurrentProject()
                  .getSelectedKits());
    }
    setLayerVisible(!isVisible);
  }

  private boolean isViewVisible(View view) {
    return view.getVisibility() == VISIBLE;
  }

  /**
   * Returns false when the mixer is already gone. An active filter pad is switched off by clicking
   * mHighPassFilter, which runs onToggleMute and passes the button's toggled state to the pad, the
   * same path a user tap takes.
   */
  private boolean hideSideMenu() {
    if (grooveBinding.layoutGrooveMixer.getRoot().getVisibility()
        == GONE) return false;
    if (grooveBinding.layoutGrooveMixer.mFilterPad.isActive()) {
      grooveBinding.layoutGrooveMixer.mHighPassFilter.performClick();
    }
    YoYo.with(Techniques.FadeIn).playOn(grooveBinding.addFxIcon);
    grooveBinding.layoutGrooveMixer.getRoot().setVisibility(GONE);
    ((GrooveAdapter) this.kitControllerLazy.getValue()).notifyDataSetChanged();
    return true;
  }

  /**
   * Connects the mixer buttons and addFxIcon, and lets a right-to-left swipe on masterBeatList
   * close the side menu.
   */
  private void bindListeners() {
    grooveBinding.layoutGrooveMixer.mHighPassFilter.setOnClickListener(
        v -> onToggleMute(v));
    grooveBinding.layoutGrooveMixer.mStickyFilter.setOnClickListener(
        v -> onFilterTypeClick(v));
    grooveBinding.addFxIcon.setOnClickListener(
        v -> onSideButtonClick(v));
    new SwipeDetector(grooveBinding.masterBeatList)
        .setOnSwipeListener((view, direction) -> onSwipeClosed(view, direction));
  }

  /**
   * Runs at the end of hideGroove's slide-out. The panel is hidden, the parent's instrument list
   * comes back with its own 160 ms slide-in, and release detaches this view.
   */
  private void onHideAnimationEnd(Animator animator) {
    setVisibility(GONE);
    parentBinding.instrumentList.setVisibility(VISIBLE);
    release();
    YoYo.with(Techniques.SlideInRight).duration(160).playOn(parentBinding.instrumentList);
  }

  private void onBackClick(View view) {
    consumeBackPress();
  }

  /**
   * Wired to beatBarContainer; it opens the presenter's tempo picker with the activity passed to
   * setup.
   */
  private void onSaveAsClick(androidx.appcompat.app.AppCompatActivity context, View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).showTempoPicker(context);
  }

  /**
   * Wired to metronomeIcon; it toggles the presenter's metronome.
   */
  private void onResetClick(View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).toggleMetronome();
  }

  /**
   * Wired to saveChangesButton; it saves the current project through the presenter.
   */
  private void onExportClick(View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).saveProject(
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject());
  }

  /**
   * Tapping the pad-filter panel itself closes it.
   */
  private void onHideFxClick(View view) {
    setFxVisible(false);
  }

  private void onToggleFxClick(View view) {
    setFxVisible(
        !isViewVisible(grooveBinding.layoutGroovePadFilter.padFilterPanel));
  }

  private void onNewProjectClick(View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).newProject();
  }

  /**
   * Opens the presenter's project menu for the current project, with null as the third argument.
   */
  private void onLoadProjectClick(androidx.appcompat.app.AppCompatActivity context, View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).showProjectMenu(context,
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject(), null);
  }

  /**
   * Wired to shareButton; it asks the presenter to copy the current project.
   */
  private void onShareClick(View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).copyProject(
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject());
  }

  /**
   * Asks the presenter to confirm clearing, then closes the pad-filter panel at once without
   * waiting for the answer.
   */
  private void onConfirmLoadClick(androidx.appcompat.app.AppCompatActivity context, View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).confirmClear(context);
    setFxVisible(false);
  }

  private void onShowDialogClick(View view) {
    deleteDialog.show();
  }

  /**
   * Runs from the ConfirmDialog callback and reads the current project again at that moment, so it
   * deletes whatever project is current when the user confirms.
   */
  private void onDeleteConfirmed(View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).deleteProject(
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject());
  }

  /**
   * The dialog uses the current project's name as its title and inside the question. For example,
   * a project named Intro gives "Are you sure you want to delete Intro?".
   */
  private void onDeleteClick(View view) {
    new ConfirmDialog(
            getContext(),
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject().getName(),
            "Are you sure you want to delete "
                + ((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject().getName()
                + "?",
            v -> onDeleteConfirmed(v))
        .show();
  }

  /**
   * Action 0 is ACTION_DOWN, so playback toggles when the finger goes down, not on release.
   * Returning false leaves the event unconsumed, so the button still handles it as usual.
   */
  private boolean onPadTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == 0) {
      ((SequencerPresenter) this.projectViewModelLazy.getValue()).togglePlayback();
    }
    return false;
  }

  /**
   * Wired to both lockButton and tempContainer; either one toggles the presenter's loop.
   */
  private void onRecordClick(View view) {
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).toggleLoop();
  }

  /**
   * An open layer panel is closed first. Then the kit selection list flips and
   * TrackListPresenter.refreshIfChanged runs.
   */
  private void onMetronomeToggleClick(View view) {
    if (isViewVisible(
        grooveBinding.layoutGrooveTopPanelOptions.layerPanel)) toggleLayerView();
    setMenuExpanded(
        !isViewVisible(grooveBinding.kitSelectionListContainer));
    ((TrackListPresenter) this.tempoControllerLazy.getValue()).refreshIfChanged();
  }

  private void onLayerClick(View view) {
    toggleLayerView();
  }

  /**
   * Flips the tapped button and randomizes the mixer's pitches.
   */
  private void onPrevClick(View view) {
    YoYo.with(Techniques.FlipInY)
        .playOn(view);
    ((KitMixerAdapter) this.recorderControllerLazy.getValue()).randomizePitches();
  }

  /**
   * Flips the tapped button and resets the mixer's volumes.
   */
  private void onNextClick(View view) {
    YoYo.with(Techniques.FlipInY)
        .playOn(view);
    ((KitMixerAdapter) this.recorderControllerLazy.getValue()).resetVolumes();
  }

  /**
   * The value returned by toggle is passed to the adapter. The icon's alpha then reads the setting
   * back: 1 when on, 0.5 when off.
   */
  private void onToggleFirstOption(View view) {
    ((GrooveAdapter) this.kitControllerLazy.getValue())
        .setShowInstrumentNames(AppSettings.showInstrumentNames.toggle());
    grooveBinding.addSpaceIcon.setAlpha(
         AppSettings.showInstrumentNames.get() ? 1f : 0.5f);
  }

  /**
   * Same pattern as onToggleFirstOption, for the tab display setting and the showTabs icon.
   */
  private void onToggleSecondOption(View view) {
    ((GrooveAdapter) this.kitControllerLazy.getValue())
        .setShowTabs(AppSettings.showTabs.toggle());
    grooveBinding.showTabs.setAlpha(
        AppSettings.showTabs.get() ? 1f : 0.5f);
  }

  /**
   * The pad's active state follows the button: whatever mHighPassFilter.toggle returns is passed
   * to setActive.
   */
  private void onToggleMute(View view) {
    grooveBinding.layoutGrooveMixer.mFilterPad.setActive(
        grooveBinding.layoutGrooveMixer.mHighPassFilter.toggle());
  }

  /**
   * A toggle result of true selects HIGH_PASS; false selects LOW_PASS.
   */
  private void onFilterTypeClick(View view) {
    grooveBinding.layoutGrooveMixer.mFilterPad.setFilterType(
        grooveBinding.layoutGrooveMixer.mStickyFilter.toggle()
            ? PadFilterView.FilterType.HIGH_PASS
            : PadFilterView.FilterType.LOW_PASS);
  }

  private void onSideButtonClick(View view) {
    if (!showSideMenu()) {
      hideSideMenu();
    }
  }

  /**
   * Only a right-to-left swipe closes the side menu; other directions are ignored.
   */
  private void onSwipeClosed(View view, SwipeDetector.Direction direction) {
    if (direction == SwipeDetector.Direction.RIGHT_TO_LEFT) {
      hideSideMenu();
    }
  }

  /**
   * The adapter is reattached only if release cleared it. The listener is set again because
   * release removes it.
   */
  public void showGroove() {
    YoYo.with(Techniques.SlideInRight).duration(160).playOn(this);
    ((AudioPlayer) this.playerControllerLazy.getValue()).setListener(this);
    if (grooveBinding.masterBeatList.getAdapter() == null) {
      ((GrooveAdapter) this.kitControllerLazy.getValue())
          .attachTo(grooveBinding.masterBeatList);
    }
    // The panel replaces the parent's instrument list on screen until onHideAnimationEnd brings it
    // back.
    this.parentBinding.instrumentList.setVisibility(GONE);
    ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .setCompact(true);
    // Volume is stored as a fraction and shown as a whole percent. The cast truncates, so 0.755
    // becomes 75 and the title reads "75%".
    grooveBinding.volumeTitle.setText((int) (AppSettings.grooveVolume.get() * 100.0f) + "%");
    grooveBinding.seekVolume.setProgress((int) (AppSettings.grooveVolume.get() * 100f));
    setVisibility(VISIBLE);
    // EventBus rejects a second register of the same subscriber, so repeated showGroove calls
    // check first.
    if (!((EventBus) this.eventBusLazy.getValue()).isRegistered(this)) {
      ((EventBus) this.eventBusLazy.getValue()).register(this);
    }
    loadInitialProject();
    scheduleProjectSelection();
    setPlayIconStatus(
        ((AudioPlayer) this.playerControllerLazy.getValue()).isPlaying());
    // Set last, so an exception earlier in this method leaves grooveShown false.
    grooveShown = true;
  }

  public void setLayerVisible(boolean visible) {
    // clearAnimation stops any slide still running on the panel before the new one starts.
    grooveBinding.layoutGrooveTopPanelOptions.layerPanel.clearAnimation();
    if (visible) {
      grooveBinding.layoutGrooveTopPanelOptions.layerPanel.setVisibility(VISIBLE);
      grooveBinding.layoutGrooveTopPanelOptions.layerPanel.startAnimation(
          slideInTopAnim);
    } else {
      grooveBinding.layoutGrooveTopPanelOptions.layerPanel.startAnimation(
          slideOutBottomAnim);
      // The listener is attached just after startAnimation. The animation runs on later frames, so
      // its end still reaches this listener and hides the panel.
      slideOutBottomAnim.setAnimationListener(
          new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
              grooveBinding.layoutGrooveTopPanelOptions.layerPanel.setVisibility(
                  GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
          });
    }
  }

  /**
   * Showing dims moreButton to half alpha while the panel is open. Hiding returns early when the
   * panel is not visible, so onProjectChanged and onExported can call setFxVisible(false) without
   * starting an animation. The alpha goes back to 1 only when the slide-out ends.
   */
  public void setFxVisible(boolean z) {
    grooveBinding.layoutGroovePadFilter.padFilterPanel.clearAnimation();
    if (z) {
      grooveBinding.layoutGroovePadFilter.padFilterPanel.setVisibility(VISIBLE);
      grooveBinding.moreButton.setAlpha(0.5f);
      grooveBinding.layoutGroovePadFilter.padFilterPanel.startAnimation(
          grooveSlideInAnim);
      return;
    }
    if (!isViewVisible(grooveBinding.layoutGroovePadFilter.padFilterPanel)) return;
    grooveBinding.layoutGroovePadFilter.padFilterPanel.startAnimation(
        grooveSlideOutAnim);
    grooveSlideOutAnim.setAnimationListener(
        new Animation.AnimationListener() {
          @Override
          public void onAnimationEnd(Animation animation) {
            grooveBinding.moreButton.setAlpha(1.0f);
            grooveBinding.layoutGroovePadFilter.padFilterPanel.setVisibility(
                GONE);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationStart(Animation animation) {
          }
        });
  }

  /**
   * Toggles the panel: hides it when grooveShown is true, shows it otherwise. Any exception thrown
   * part-way is caught and discarded, so steps already done before the throw stay done.
   */
  public void clearLoops() {
    try {
      if (grooveShown) hideGroove();
      else showGroove();
    } catch (Exception e) {

    }
  }

  /**
   * The null checks let this run before setup has inflated the binding. The listener
   * and bus registration are removed so this view gets no more callbacks.
   */
  public void release() {
    if (grooveBinding != null) grooveBinding.masterBeatList.setAdapter(null);
    // Undoes the setCompact(true) from showGroove.
    if (metronomeControllerLazy != null) ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .setCompact(false);
    if (playerControllerLazy != null) ((AudioPlayer) this.playerControllerLazy.getValue()).setListener(null);
    if (eventBusLazy != null && ((EventBus) this.eventBusLazy.getValue()).isRegistered(this))
      ((EventBus) this.eventBusLazy.getValue()).unregister(this);
  }

  /**
   * Each back press closes one layer, in this order: pad-filter panel, layer panel, kit selection
   * list, then the whole panel. Each branch passes the negation of a visibility it just found
   * true, which means hide. Returns true when the press was handled, and false before setup or
   * when the panel is not shown.
   */
  public boolean consumeBackPress() {
    if (grooveBinding == null
        || !isGrooveShown()) return false;
    if (isViewVisible(
        grooveBinding.layoutGroovePadFilter.padFilterPanel)) {
      setFxVisible(
          !isViewVisible(grooveBinding.layoutGroovePadFilter.padFilterPanel));
      return true;
    }
    if (isViewVisible(
        grooveBinding.layoutGrooveTopPanelOptions.layerPanel)) {
      setLayerVisible(
          !isViewVisible(grooveBinding.layoutGrooveTopPanelOptions.layerPanel));
      return true;
    }
    if (isViewVisible(
        grooveBinding.kitSelectionListContainer)) {
      setMenuExpanded(
          !isViewVisible(grooveBinding.kitSelectionListContainer));
      return true;
    }
    if (!isGrooveShown()) return false;
    hideGroove();
    return true;
  }

  /**
   * grooveShown turns false at once, while the animation is still running. Because of this, a fast
   * clearLoops calls showGroove during the slide-out.
   */
  public void hideGroove() {
    // The onEnd check skips the hide completion if showGroove has set grooveShown back to true
    // during the slide, so the panel stays visible and attached.
    YoYo.with(Techniques.SlideOutRight)
        .duration(160)
        .onEnd(
            animator -> {
              if (!grooveShown) onHideAnimationEnd(animator);
            })
        .playOn(this);
    grooveShown = false;
  }

  /**
   * Inflates the layout into this view and binds everything once. initPending is reset here so the
   * next showGroove writes a project again. Every handler that needs an activity captures the
   * context passed in.
   */
  public void setup(androidx.appcompat.app.AppCompatActivity context, DarbukaBaseBinding activityBinding) {
    grooveBinding = GrooveBaseBinding.inflate(LayoutInflater.from(context), this, true);
    this.parentBinding = activityBinding;
    // The activity's progressBar shares this view's onProgressChanged and tracking callbacks with
    // seekBpm, so both bars drive the tempo the same way.
    activityBinding.progressBar.setOnSeekBarChangeListener(this);
    this.initPending = true;
    ((TrackListPresenter) this.tempoControllerLazy.getValue())
        .attach(grooveBinding.kitSelectionRecycle);
    deleteDialog = new TempoDialog(context);
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).setView(this);
    grooveSlideInAnim =
        AnimationUtils.loadAnimation(
            App.getAppInstance(), R.anim.groove_menu_slide_in);
    grooveSlideOutAnim =
        AnimationUtils.loadAnimation(
            App.getAppInstance(), R.anim.groove_menu_slide_out);
    // The panel slides run for 160 ms, the same as the YoYo slides of the whole panel. The fade
    // animations keep the durations from their resources.
    grooveSlideInAnim.setDuration(160);
    grooveSlideOutAnim.setDuration(160);
    slideInTopAnim =
        AnimationUtils.loadAnimation(
            App.getAppInstance(), R.anim.slide_in_to_top);
    slideOutBottomAnim =
        AnimationUtils.loadAnimation(
            App.getAppInstance(), R.anim.slide_out_to_bottom);
    slideInTopAnim.setDuration(160);
    slideOutBottomAnim.setDuration(160);
    fadeInAnim = AnimationUtils.loadAnimation(App.getAppInstance(), R.anim.fade_in);
    fadeOutAnim = AnimationUtils.loadAnimation(App.getAppInstance(), R.anim.fade_out);
    ((KitMixerAdapter) this.recorderControllerLazy.getValue())
        .attachTo(grooveBinding.layoutGrooveTopPanelOptions.kitRecycle);
    ((GrooveAdapter) this.kitControllerLazy.getValue())
        .attachTo(grooveBinding.masterBeatList);
    ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .attachTo(grooveBinding.grooveList);
    ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .setActivity(context);
    grooveBinding.seekBpm.setOnSeekBarChangeListener(this);
    // Shows the seek bar's current progress before any project is loaded; onProjectChanged and
    // onTempoChanged update it later.
    grooveBinding.bpm.setText(grooveBinding.seekBpm.getProgress() + " " + App.getString2(R.string.bpm));
    grooveBinding.hideButton.setOnClickListener(this::onBackClick);
    grooveBinding.tapButton.setOnClickListener(this::onShowDialogClick);
    grooveBinding.lockButton.setOnClickListener(this::onRecordClick);
    // lockButton and tempContainer both toggle the loop, and layerPanel and toggleShowKitPadVol
    // both toggle the layer panel.
    grooveBinding.tempContainer.setOnClickListener(this::onRecordClick);
    grooveBinding.addKitIcon.setOnClickListener(this::onMetronomeToggleClick);
    grooveBinding.layoutGrooveTopPanelOptions.layerPanel.setOnClickListener(this::onLayerClick);
    grooveBinding.toggleShowKitPadVol.setOnClickListener(this::onLayerClick);
    grooveBinding.layoutGrooveTopPanelOptions.prevButton.setOnClickListener(this::onPrevClick);
    grooveBinding.layoutGrooveTopPanelOptions.nextButton.setOnClickListener(this::onNextClick);
    grooveBinding.addSpaceIcon.setAlpha( AppSettings.showInstrumentNames.get() ? 1f : 0.5f);
    grooveBinding.addSpaceIcon.setOnClickListener(this::onToggleFirstOption);
    grooveBinding.showTabs.setAlpha(AppSettings.showTabs.get() ? 1f : 0.5f);
    grooveBinding.showTabs.setOnClickListener(this::onToggleSecondOption);
    // The picker fragment is shown with an empty tag on the activity's fragment manager.
    grooveBinding.listShow.setOnClickListener(
        v -> PickerFragment.newInstance().show(context.getSupportFragmentManager(), ""));
    grooveBinding.beatBarContainer.setOnClickListener(v -> onSaveAsClick(context, v));
    grooveBinding.metronomeIcon.setOnClickListener(this::onResetClick);
    grooveBinding.saveChangesButton.setOnClickListener(this::onExportClick);
    grooveBinding.layoutGroovePadFilter.padFilterPanel.setOnClickListener(this::onHideFxClick);
    grooveBinding.moreButton.setOnClickListener(this::onToggleFxClick);
    grooveBinding.layoutGroovePadFilter.newProjectButton.setOnClickListener(this::onNewProjectClick);
    grooveBinding.layoutGroovePadFilter.loadProjectButton.setOnClickListener(
        v -> onLoadProjectClick(context, v));
    grooveBinding.layoutGroovePadFilter.shareButton.setOnClickListener(this::onShareClick);
    grooveBinding.layoutGroovePadFilter.confirmLoadButton.setOnClickListener(
        v -> onConfirmLoadClick(context, v));
    grooveBinding.layoutGroovePadFilter.deleteButton.setOnClickListener(this::onDeleteClick);
    // The play button uses a touch listener, so it reacts on press through onPadTouch.
    grooveBinding.playButton.setOnTouchListener(this::onPadTouch);
    // With a max of 100 the progress is a whole percent. i / 100f turns it into the fraction
    // passed to JNICalls.setVolGrooves and saved in settings, so 40 becomes 0.4.
    grooveBinding.seekVolume.setMax(100);
    grooveBinding.seekVolume.setOnSeekBarChangeListener(
        new SeekBarListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            super.onProgressChanged(seekBar, i, z);
            JNICalls.instance.setVolGrooves(i / 100f);
            AppSettings.grooveVolume.set(i / 100f);
            grooveBinding.volumeTitle.setText(i + "%");
            // Only user drags show the overlay text. Any progress change, including the
            // setProgress below, still sets the volume, saves it and posts LoopVolumeChangedEvent.
            if (z) showStatusText(true, grooveBinding.volumeTitle.getText().toString());
            ((EventBus) GrooveView.this.eventBusLazy.getValue())
                .post(new LoopVolumeChangedEvent());
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
            showStatusText(false, null);
          }
        });
    // Restored after the listener is set, so a restored value that differs from the current
    // progress runs through the listener and reaches JNICalls too.
    grooveBinding.seekVolume.setProgress((int) (AppSettings.grooveVolume.get() * 100f));
    bindListeners();
  }

  public boolean isGrooveShown() {
    return grooveShown;
  }

  /**
   * On gives the base color at full alpha; off gives light gray at 0.4 alpha.
   */
  @Override
  public void setMetronome(boolean z) {
    grooveBinding.metronomeIcon.setColorFilter(App.getColor2(z ? R.color.base_color : R.color.light_gray));
    grooveBinding.metronomeIcon.setAlpha(z ? 1.0f : 0.4f);
  }

  /**
   * Locking hides both tempo bars, seekBpm here and the parent's progressBar, so the tempo can't
   * be dragged, and it colors the lock and BPM text. The label is built from the presenter's tempo
   * with a fixed " BPM" suffix, so 120 gives "120 BPM". The parent's title gets the same text.
   */
  @Override
  public void setLoop(boolean z) {
    int i = z ? R.drawable.ic_locked : R.drawable.ic_unlocked;
    grooveBinding.lockButton.setImageResource(i);
    int color = App.getColor2(z ? R.color.base_color : R.color.white);
    grooveBinding.lockButton.setColorFilter(color);
    grooveBinding.bpm.setTextColor(color);
    grooveBinding.seekBpm.setVisibility(z ? GONE : VISIBLE);
    StringBuilder builder = new StringBuilder();
    builder.append(((SequencerPresenter) this.projectViewModelLazy.getValue()).getTempo());
    builder.append(" BPM");
    String str = builder.toString();
    grooveBinding.bpm.setText(str);
    if (this.parentBinding != null) {
      this.parentBinding.titleText.setSelected(z);
      this.parentBinding.progressBar.setVisibility(z ? GONE : VISIBLE);
      this.parentBinding.titleText.setText(str);
    }
  }

  /**
   * Shows a toast through the view's context cast to Activity, so that context must be an
   * Activity, then redraws the groove rows.
   */
  @Override
  public void onReady() {
    Toaster.show((Activity) getContext(), "Cleared.");
    onRefresh();
  }

  /**
   * Applied through post, so the scale change runs later on the UI thread; setButtonScaleX
   * explains the value.
   */
  @Override
  public void onDirectionChanged(int i) {
    grooveBinding.metronomeIcon.post(() -> setButtonScaleX(i));
  }

  @Override
  public void onProjectChanged(GrooveProjectEntity project) {
    // If this changes the seek bar's value, onProgressChanged runs with fromUser false. The tempo
    // is then passed back to the presenter without showing the overlay.
    grooveBinding.seekBpm.setProgress(
        ((SequencerPresenter) this.projectViewModelLazy.getValue()).getTempo());
    grooveBinding.barTitle.setText("" + project.getBars());
    grooveBinding.beatTitle.setText("" + project.getBeats());
    ((GrooveAdapter) this.kitControllerLazy.getValue())
        .setProject(((SequencerPresenter) this.projectViewModelLazy.getValue()).getCurrentProject());
    setFxVisible(false);
    // The layer panel's kit list is refreshed only while the panel is open; toggleLayerView loads
    // it when the panel opens.
    if (isViewVisible(
        grooveBinding.layoutGrooveTopPanelOptions.layerPanel))
      ((KitMixerAdapter) this.recorderControllerLazy.getValue())
          .setTracks(
              ((SequencerPresenter) this.projectViewModelLazy.getValue())
                  .getCurrentProject()
                  .getSelectedKits());
    ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .selectPlaylist(
            ((SequencerPresenter) this.projectViewModelLazy.getValue())
                .getCurrentProject()
                .getId());
    // Demo projects lose loadProjectButton and saveChangesButton. A project with no patterns hides
    // the side-menu, confirm-load, instrument-name and tab buttons and opens the kit list. A
    // non-demo project with patterns shows all of them and keeps the kit list closed. getPatterns
    // must not return null here.
    boolean q = project.isDemo();
    grooveBinding.layoutGroovePadFilter.loadProjectButton.setVisibility(
        q ? GONE : VISIBLE);
    boolean isEmpty = project.getPatterns().isEmpty();
    grooveBinding.saveChangesButton.setVisibility(
        !isEmpty && !q ? VISIBLE : GONE);
    grooveBinding.addFxIcon.setVisibility(
        isEmpty ? GONE : VISIBLE);
    grooveBinding.layoutGroovePadFilter.confirmLoadButton.setVisibility(
        isEmpty ? GONE : VISIBLE);
    grooveBinding.addSpaceIcon.setVisibility(
        isEmpty ? GONE : VISIBLE);
    grooveBinding.showTabs.setVisibility(
        !isEmpty ? VISIBLE : GONE);
    grooveBinding.topBarContainer.setVisibility(
        VISIBLE);
    setMenuExpanded(isEmpty);
    if (isViewVisible(
        grooveBinding.kitSelectionListContainer))
      ((TrackListPresenter) this.tempoControllerLazy.getValue()).refreshIfChanged();
    scheduleProjectSelection();
  }

  @Override
  public void onExported() {
    ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .selectPlaylist(
            ((SequencerPresenter) this.projectViewModelLazy.getValue())
                .getCurrentProject()
                .getId());
    YoYo.with(Techniques.FadeIn)
        .playOn(grooveBinding.saveChangesButton);
    Toaster.show((Activity) getContext(), "Saved");
    setFxVisible(false);
    scheduleProjectSelection();
  }

  @Override
  public GrooveProjectEntity onProjectLoaded(GrooveProjectEntity project) {
    ((GrooveListAdapter) this.metronomeControllerLazy.getValue())
        .selectPlaylist(project.getId());
    scheduleProjectSelection();
    return null;
  }

  @Override
  public void onTempoChanged(int i) {
    StringBuilder builder = new StringBuilder();
    builder.append(i);
    builder.append(" ");
    builder.append(
        App.getString2(R.string.bpm));
    String str = builder.toString();
    grooveBinding.bpm.setText(str);
    if (this.parentBinding != null) this.parentBinding.titleText.setText(str);
  }

  @Override
  public void onBeatChanged(int i) {
    for (int i2 = 0;
        i2 < ((GrooveAdapter) this.kitControllerLazy.getValue()).getItemCount();
        i2++) {
      ((GrooveAdapter) this.kitControllerLazy.getValue()).updateBeatPosition(i2, i);
    }
  }

  @Override
  public void onRefresh() {
    ((GrooveAdapter) this.kitControllerLazy.getValue()).notifyDataSetChanged();
  }

  @Override
  public void setPlaying(boolean z) {
  }

  @Override
  public void onStopped() {
    ((KitMixerAdapter) this.recorderControllerLazy.getValue()).notifyDataSetChanged();
  }

  /**
   * Scrolls to the last row, so a count of 5 scrolls to position 4.
   */
  @Override
  public void onCountChanged(int count) {
    grooveBinding.masterBeatList.scrollToPosition(count - 1);
  }

  /**
   * Only PlayState.PLAY shows the stop icon; any other state shows the play icon.
   */
  @Subscribe
  public void onGrovePlayerStateChanged(GroovePlayerStateEvent event) {
    setPlayIconStatus(event.getValue() == PlayState.PLAY);
  }

  /**
   * Only BPM_CHANGED is handled. A changed value on seekBpm runs onProgressChanged, which passes
   * it on to the presenter.
   */
  @Subscribe
  public void onMetronomeRecorderChange(MetronomeBpmEvent metronomeBpmEvent) {
    switch (metronomeBpmEvent.getType()) {
      case BPM_CHANGED:
        grooveBinding.seekBpm.setProgress(
            metronomeBpmEvent.getBpm());
        break;
    }
  }

  /**
   * Both seekBpm and the parent's progressBar report here. Every change, from the user or from
   * setProgress, sends the clamped value to presenter.setProgress, so 40 becomes 55 and 90 stays
   * 90. Only user changes show the bpm label in the overlay.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    // The tempo never goes below 55 BPM.
    ((SequencerPresenter) this.projectViewModelLazy.getValue())
        .setProgress(i < 55 ? 55 : i);
    if (z) showStatusText(true, grooveBinding.bpm.getText().toString());
  }

  /**
   * addSpaceContainer is hidden while a tempo bar is dragged and shown again when the drag ends.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    grooveBinding.addSpaceContainer.setVisibility(GONE);
  }

  /**
   * The final tempo is committed once when the drag ends, at the seek bar's progress, 55 at least.
   */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    grooveBinding.addSpaceContainer.setVisibility(VISIBLE);
    showStatusText(false, null);
    ((SequencerPresenter) this.projectViewModelLazy.getValue()).setTempo(Math.max(seekBar.getProgress(), 55));
  }

  /**
   * Playing shows the stop icon in the base color; stopped shows the play icon in white.
   */
  public void setPlayIconStatus(boolean z) {
    if (z) {
      grooveBinding.playButton.setImageResource(R.drawable.stop_icon);
      grooveBinding.playButton.setColorFilter(App.getColor2(R.color.base_color));
    } else {
      grooveBinding.playButton.setImageResource(R.drawable.play_icon);
      grooveBinding.playButton.setColorFilter(App.getColor2(R.color.white));
    }
  }
}
