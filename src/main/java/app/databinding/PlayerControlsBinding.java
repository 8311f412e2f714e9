/*
 * Holds the views of a player control panel as public final fields, set once by a subclass
 * constructor. These are a container, an icon, a vertical volume seek bar, a start-point seek bar,
 * a pitch seek bar with its value text, a progress bar, a small mixer container and two text
 * labels.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.dorralix.realdarbuka.views.StartPointSeekBar;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;
import com.dorralix.realdarbuka.views.widget.MVerticalSeekbar;

public abstract class PlayerControlsBinding extends ViewDataBinding {

    protected PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
            , AppCompatImageView icon
            , MVerticalSeekbar volumeSeekBar
            , StartPointSeekBar startPointSeekBar
            , MAutoFItTextView pitchValue
            , ProgressBar progress
            , PitchSeekBar pitchSeekBar
            , LinearLayout tinyMixerContainer
            , MAutoFItTextView kitMasterVol
            , MAutoFItTextView volTitle
    ) {
        // No layout lookup happens here. Which layout view ends up in each field depends only on
        // the argument order the subclass passes.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.volumeSeekBar = volumeSeekBar;
        this.startPointSeekBar = startPointSeekBar;
        this.pitchValue = pitchValue;
        this.progress = progress;
        this.pitchSeekBar = pitchSeekBar;
        this.tinyMixerContainer = tinyMixerContainer;
        this.kitMasterVol = kitMasterVol;
        this.volTitle = volTitle;
    }
    /**
     * The fields are public and final, so callers reach the views directly but cannot reassign
     * them; the views themselves stay mutable.
     */
    public final FrameLayout container;
    public final AppCompatImageView icon;
    public final MVerticalSeekbar volumeSeekBar;
    public final StartPointSeekBar startPointSeekBar;
    public final MAutoFItTextView pitchValue;
    public final ProgressBar progress;
    public final PitchSeekBar pitchSeekBar;
    public final LinearLayout tinyMixerContainer;
    public final MAutoFItTextView kitMasterVol;
    public final MAutoFItTextView volTitle;
}
