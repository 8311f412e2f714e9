/*
 * Declares the typed view fields and the view-model slot shared by the instrument editor layout
 * bindings. A subclass maps its inflated views and hands them to the constructor, which stores
 * each one in a final field. The subclass also implements setViewModel to store and observe the
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MTextView;

import viewmodel.InstrumentEditorViewModel;

public abstract class InstrumentEditorBaseBinding extends ViewDataBinding {
  /**
   * This is the model that executeBindings reads. It stays null until setViewModel runs, and with
   * a null model InstrumentEditorBinding binds default values and no click listeners.
   */
  protected InstrumentEditorViewModel viewModel;

  public final MTextView bpmText;

  public final ImageButton closeButton;

  public final LinearLayout instrumentEditorContainer;

  public final MAutoFItTextView instrumentName;

  public final FrameLayout instrumentPickerContainer;

  public final LinearLayout timerContainer;

  public final AppCompatImageView metronomeIcon;

  public final SeekBar seekBpm;

  public final SeekBar volumeSeekBar;

  public final MTextView titleText;

  public final MAutoFItTextView instrumentPickerTitle;

  public final MAutoFItTextView timer;

  protected InstrumentEditorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MTextView bpmText, ImageButton closeButton, LinearLayout instrumentEditorContainer,
      MAutoFItTextView instrumentName, FrameLayout instrumentPickerContainer,
      LinearLayout timerContainer, AppCompatImageView metronomeIcon, SeekBar seekBpm,
      SeekBar volumeSeekBar, MTextView titleText, MAutoFItTextView instrumentPickerTitle,
      MAutoFItTextView timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bpmText = bpmText;
    this.closeButton = closeButton;
    this.instrumentEditorContainer = instrumentEditorContainer;
    this.instrumentName = instrumentName;
    this.instrumentPickerContainer = instrumentPickerContainer;
    this.timerContainer = timerContainer;
    this.metronomeIcon = metronomeIcon;
    this.seekBpm = seekBpm;
    this.volumeSeekBar = volumeSeekBar;
    this.titleText = titleText;
    this.instrumentPickerTitle = instrumentPickerTitle;
    this.timer = timer;
  }

  /**
   * A null model is accepted. InstrumentEditorBinding's implementation stores it here and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable InstrumentEditorViewModel viewModel);
}
