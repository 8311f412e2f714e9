/*
 * Exposes the groove editor layout's views as public final fields, filled once by a subclass
 * through the protected constructor. Most fields are plain widgets, such as the beat pattern view,
 * play button and pitch seek bar. Two fields, headerPanel and trackPanel, are typed as binding
 * classes rather than views. The three leading constructor arguments pass through to
 * ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.groove.views.BeatPatternView;
import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

public abstract class GrooveEditorBinding extends ViewDataBinding {
  protected GrooveEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MAutoFItTextView titleText, BeatPatternView beatPatternView, ImageButton playButton,
      LinearLayout patternLayout, IconTextBinding headerPanel, LinearLayout footerLayout,
      AppCompatImageView iconView, MAutoFItTextView subtitleText, LinearLayout sliderLayout,
      LinearLayout volumeLayout, MAutoFItTextView valueText, PitchSeekBar pitchSeekBar,
      MAutoFItTextView labelText, SliderBaseBinding trackPanel,
      LinearLayout bottomLayout) {
    // The super call must come first. Each assignment below then sets one final field exactly
    // once, in parameter order, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.beatPatternView = beatPatternView;
    this.playButton = playButton;
    this.patternLayout = patternLayout;
    this.headerPanel = headerPanel;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.sliderLayout = sliderLayout;
    this.volumeLayout = volumeLayout;
    this.valueText = valueText;
    this.pitchSeekBar = pitchSeekBar;
    this.labelText = labelText;
    this.trackPanel = trackPanel;
    this.bottomLayout = bottomLayout;
  }

  public final MAutoFItTextView titleText;

  public final BeatPatternView beatPatternView;

  public final ImageButton playButton;

  public final LinearLayout patternLayout;

  public final IconTextBinding headerPanel;

  public final LinearLayout footerLayout;

  public final AppCompatImageView iconView;

  public final MAutoFItTextView subtitleText;

  public final LinearLayout sliderLayout;

  public final LinearLayout volumeLayout;

  public final MAutoFItTextView valueText;

  public final PitchSeekBar pitchSeekBar;

  public final MAutoFItTextView labelText;

  public final SliderBaseBinding trackPanel;

  public final LinearLayout bottomLayout;
}
