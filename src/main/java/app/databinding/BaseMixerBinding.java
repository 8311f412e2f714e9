/*
 * Exposes one mixer track's controls as final fields: icon, mute, volume, pitch, tempo, reverb,
 * delay and filter widgets. It also has a presenter slot typed InstrumentViewModel. A subclass
 * supplies the views through the protected constructor and implements setPresenter, the only route
 * by which presenter can change. rootLayout is the only view declared nullable, so callers must
 * check it before use.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.PitchSeekBar;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

import app.mixer.InstrumentViewModel;

public abstract class BaseMixerBinding extends ViewDataBinding {
    @Nullable
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView trackIcon;
    @NonNull
    public final LinearLayout controlsContainer;
    @NonNull
    public final ImageView muteIcon;
    @NonNull
    public final MAutoFItTextView volumeLabel;
    @NonNull
    public final SeekBar volumeSeekBar;
    @NonNull
    public final MAutoFItTextView pitchLabel;
    @NonNull
    public final PitchSeekBar pitchSeekBar;
    @NonNull
    public final SeekBar tempoSeekBar;
    @NonNull
    public final SeekBar reverbSeekBar;
    @NonNull
    public final MAutoFItTextView delayLabel;
    @NonNull
    public final PitchSeekBar delayPitchSeekBar;
    @NonNull
    public final SeekBar delaySeekBar;
    @NonNull
    public final MAutoFItTextView filterLabel;
    @NonNull
    public final PitchSeekBar filterPitchSeekBar;
    /**
     * Not touched by the constructor, so it stays null until a subclass's setPresenter writes it.
     * Anything reading it must allow for null.
     */
    @Nullable
    protected InstrumentViewModel presenter;

    /**
     * Parameters mirror the field order. Several share SeekBar, PitchSeekBar or MAutoFItTextView
     * types, so a misordered call still compiles and silently rewires the fields.
     */
    protected BaseMixerBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout rootLayout
            , ImageView trackIcon
            , LinearLayout controlsContainer
            , ImageView muteIcon
            , MAutoFItTextView volumeLabel
            , SeekBar volumeSeekBar
            , MAutoFItTextView pitchLabel
            , PitchSeekBar pitchSeekBar
            , SeekBar tempoSeekBar
            , SeekBar reverbSeekBar
            , MAutoFItTextView delayLabel
            , PitchSeekBar delayPitchSeekBar
            , SeekBar delaySeekBar
            , MAutoFItTextView filterLabel
            , PitchSeekBar filterPitchSeekBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.trackIcon = trackIcon;
        this.controlsContainer = controlsContainer;
        this.muteIcon = muteIcon;
        this.volumeLabel = volumeLabel;
        this.volumeSeekBar = volumeSeekBar;
        this.pitchLabel = pitchLabel;
        this.pitchSeekBar = pitchSeekBar;
        this.tempoSeekBar = tempoSeekBar;
        this.reverbSeekBar = reverbSeekBar;
        this.delayLabel = delayLabel;
        this.delayPitchSeekBar = delayPitchSeekBar;
        this.delaySeekBar = delaySeekBar;
        this.filterLabel = filterLabel;
        this.filterPitchSeekBar = filterPitchSeekBar;
    }
    /**
     * Declared to accept null. How the model reaches the views is left to the implementing
     * subclass.
     */
    public abstract void setPresenter(@Nullable InstrumentViewModel viewModel);
}
