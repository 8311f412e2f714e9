/*
 * Backs the mixer dialog's data-bound controls. Each bar listener writes its value to AppSettings,
 * forwards it to JNICalls.instance or the playback player, and calls notifyChange() so bound
 * getters recompute the percent labels. The constructor needs an already inflated binding. It
 * loads and shows the ad banner, sets the mute icon from the selected instrument, then attaches
 * every bar listener. Pitch and loop-volume changes are also posted on the injected EventBus for
 * other listeners, and touching some bars plays taps or a metronome click as an audible preview.
 */
package app.mixer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import app.databinding.BaseMixerBinding;
import ads.AdBannerManager;
import app.lazy.LazyValue;
import app.player.PlaybackController;

import settings.AppSettings;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.views.PitchSeekBar;

import inject.Injector;
import org.greenrobot.eventbus.EventBus;
import com.dorralix.realdarbuka.factory.Instrument;
import model.PitchChangedEvent;
import listeners.SeekBarListener;
import events.LoopVolumeChangedEvent;

import java.util.Random;

public class InstrumentViewModel extends androidx.databinding.BaseObservable {
    /**
     * Resolved lazily through the injector; each use casts getValue() to EventBus.
     */
    private final LazyValue eventBus = Injector.inject(EventBus.class);
    /**
     * Same lazy lookup; each use casts to PlaybackController to reach its player.
     */
    private final LazyValue audioEngine = Injector.inject(PlaybackController.class);
    private final BaseMixerBinding binding;

    private final AudioManager audioManager;
    private final Context context;

    public InstrumentViewModel(Activity activity, BaseMixerBinding binding) {

        this.binding = binding;
        // The context comes from the bound root view, so the binding must be inflated before this
        // runs.
        this.context = binding.getRoot().getContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The banner manager is looked up once here, loaded, then shown inside the binding's root
        // layout.
        LazyValue adCtrLazy = Injector.inject(AdBannerManager.class);
        ((AdBannerManager)adCtrLazy.getValue()).load();
        ((AdBannerManager)adCtrLazy.getValue()).showBanner(activity, binding.rootLayout);

        Instrument inst = (Instrument) AppSettings.selectedInstrument.get();
        // With no selected instrument the mute icon keeps the image the layout gives it.
        if (inst != null) {
            binding.muteIcon.setImageResource(inst.getSidePreview());
        }

        // Each call sets one bar's range and attaches its listener; only the pitch setup also
        // moves its bar to the saved value.
        setMixReverb();
        setDelayEffect();
        setMixDelay();
        setMixInstrument();
        setFilterEffect();
        setMetronomeDelay();
        setSamplePS();

    }

    /**
     * Plays three one-shot taps: one of two names at random, another of two at random, then a
     * fixed one, so four combinations are possible.
     */
    private void playTapSounds() {
        final String unenrollTk = new Random().nextBoolean() ? "tak" : "tek";
        final String unenrollTm = new Random().nextBoolean() ? "d_kick_r" : "d_snr";
        JNICalls.instance.tap(unenrollTk);
        JNICalls.instance.tap(unenrollTm);
        JNICalls.instance.tap("hand1");
    }

    public String getGroovesLabel(){
        // Example: a grooves volume of 0.5 gives 50, shown as "50%".
        return getGroovesPercent()+"%";
    }

    public int getInstrumentPercent() {
        // Truncates rather than rounds. The volume bar runs to 150, so this can reach 150; for
        // example, 1.25 gives 125.
        return (int) (AppSettings.instrumentVolume.get() * 100);
    }

    public String getInstrumentLabel() {
        return getInstrumentPercent() + "%";
    }

    public String getSampleLabel() {
        return getSamplePercent() + "%";
    }

    public int getSamplePercent() {
        // The sample bar maps 0–100 to 0.0–1.0, so this normally returns 0–100.
        return (int) (AppSettings.sampleLength.get() * 100);
    }

    public int getMasterPercent() {
        return (int) (AppSettings.masterVolume.get() * 100);
    }

    public String getMasterLabel() {
        return getMasterPercent() + "%";
    }

    public int getMasterVolume(){
        // Returns the raw stream index on the device's own step scale, not a percentage; the
        // mixer-stream bar writes this same index.
        return  audioManager.getStreamVolume(AudioStreams.mixerStream);
    }

    public String getMasterVolumeLabel(){
        int vol = getMasterVolume();
        int volMax = audioManager.getStreamMaxVolume(AudioStreams.mixerStream);
        // Integer math: 7 of 15 steps gives 700/15 = 46, shown as "46%".
        int percent = (100*vol)/volMax;
        return percent +"%";
    }
    public int getMetronomePercent() {
        return (int) (AppSettings.metronomeVolume.get() * 100);
    }

    public String getMetronomeLabel() {
        return getMetronomePercent() + "%";
    }

    public String getPitchLabel() {
        // The text comes from the pitch bar itself, so it follows that bar's own formatting.
        return binding.filterPitchSeekBar.getDisplayValue();
    }

    public int getWarningColor(){
        // Red only above 100%, which the 0–150 volume bar allows; for example, progress 120 gives
        // 1.2, then 120, then red.
        if (getInstrumentPercent()>100) {
            return  context.getResources().getColor(R.color.red);
        } else {
            return context.getResources().getColor(R.color.white);
        }
    }

    /**
     * Restores defaults, then tells listeners that pitch and loop volume changed, moves the pitch
     * bar and pushes pitch, sample length and the volumes to the native engine and player. Only the
     * pitch bar is moved here; the other bars keep their positions.
     */
    public void onResetClicked(View view){
        AppSettings.masterVolume.reset();
        AppSettings.instrumentVolume.reset();
        AppSettings.pitch.reset();
        AppSettings.groovesVolume.reset();
        AppSettings.metronomeVolume.reset();
        AppSettings.sampleLength.reset();
        ((EventBus) eventBus.getValue()).post(new PitchChangedEvent());
        binding.filterPitchSeekBar.setProgress(AppSettings.pitch.get());
        JNICalls.instance.setPitchInstrument(AppSettings.pitch.get());
        JNICalls.instance.setSampleLength(AppSettings.sampleLength.get());
        JNICalls.instance.setVolInstrument(AppSettings.instrumentVolume.get());
        JNICalls.instance.setVolGrooves(AppSettings.groovesVolume.get());
        JNICalls.instance.setVolMetronome(AppSettings.metronomeVolume.get());
        ((PlaybackController) audioEngine.getValue()).getPlayer().setVolume(AppSettings.masterVolume.get(), AppSettings.masterVolume.get());
        ((EventBus) eventBus.getValue()).post(new LoopVolumeChangedEvent());
        // Refreshes every bound getter, so all percent labels show the reset values.
        notifyChange();
    }

    public int getGroovesPercent() {
        return (int) (AppSettings.groovesVolume.get() * 100);
    }

    /**
     * This bar sets the system volume of mixerStream directly. Its range is that stream's max
     * index, and each change writes the index with flags 0, so no system volume panel is
     * requested.
     */
    private void setMixReverb() {
        binding.reverbSeekBar.setMax(audioManager.getStreamMaxVolume(AudioStreams.mixerStream));
        binding.reverbSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                // fromTouch is ignored, so progress changes made from code also change the system
                // volume.
                getAudioManager(InstrumentViewModel.this).setStreamVolume(AudioStreams.mixerStream, progress, 0);
                notifyChange();
            }
        });
    }

    /**
     * Static accessor that lets the anonymous listeners reach the outer field.
     */
    private static AudioManager getAudioManager(InstrumentViewModel instrumentViewModel) {
        return instrumentViewModel.audioManager;
    }

    /**
     * Drives master playback volume. Progress 0–100 becomes 0.0–1.0, is applied equally to both
     * player channels and is saved as masterVolume; for example, 80 gives 0.8.
     */
    private void setDelayEffect() {
        binding.delaySeekBar.setMax(100);
        binding.delaySeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                float vol1;
                float vol2;
                vol1 = vol2 = progress / 100.0f;
                ((PlaybackController)getAudioEngine(InstrumentViewModel.this).getValue()).getPlayer().setVolume(vol1, vol2);
                AppSettings.masterVolume.set(vol1);
                notifyChange();
            }
        });
    }

    private static LazyValue getAudioEngine(InstrumentViewModel instrumentViewModel) {
        return instrumentViewModel.audioEngine;
    }

    /**
     * Drives instrument volume on a 0–150 range, so gain can reach 1.5. Starting a drag plays the
     * tap sounds so the level can be heard.
     */
    private void setMixDelay() {
        binding.volumeSeekBar.setMax(150);
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                float vol = progress / 100.0f;
                AppSettings.instrumentVolume.set(vol);
                JNICalls.instance.setVolInstrument(vol);
                notifyChange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                playTapSounds();
            }
        });
    }

    /**
     * Drives loop (grooves) volume from 0–100 to 0.0–1.0. The value goes to the engine, is saved,
     * then LoopVolumeChangedEvent is posted so other listeners pick it up.
     */
    private void setMixInstrument() {
        binding.tempoSeekBar.setMax(100);
        binding.tempoSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                float vol = progress / 100.0f;
                JNICalls.instance.setVolGrooves(vol);
                AppSettings.groovesVolume.set(vol);
                ((EventBus) getEventBus(InstrumentViewModel.this).getValue()).post(new LoopVolumeChangedEvent());
                notifyChange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private static LazyValue getEventBus(InstrumentViewModel instrumentViewModel) {
        return instrumentViewModel.eventBus;
    }

    /**
     * Each pitch change goes to the engine, is saved, refreshes the labels and is posted as
     * PitchChangedEvent; releasing the bar plays the tap sounds.
     */
    private void setFilterEffect() {
        binding.filterPitchSeekBar.setUpListeners(200, new PitchSeekBar.OnPitchChangeListener() {
            @Override
            public void onTrackingStopped() {
                playTapSounds();
            }

            @Override
            public void onPitchChanged(float value) {
                JNICalls.instance.setPitchInstrument(value);
                AppSettings.pitch.set(value);
                notifyChange();
                ((EventBus)getEventBus(InstrumentViewModel.this).getValue()).post(new PitchChangedEvent());
            }
        });
        // The saved pitch is applied only after the listeners are attached.
        binding.filterPitchSeekBar.setProgress(AppSettings.pitch.get());
    }

    /**
     * Metronome volume maps 0–100 to 0.0–1.0. Starting a drag plays a metronome click with a
     * random argument of 0 or 1.
     */
    private void setMetronomeDelay() {
        binding.delayPitchSeekBar.setMax(100);
        binding.delayPitchSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                float vol = progress / 100.0f;
                JNICalls.instance.setVolMetronome(vol);
                AppSettings.metronomeVolume.set(vol);
                notifyChange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                JNICalls.instance.playMetronome(new Random().nextInt(2));
            }
        });
    }

    /**
     * Sample length maps 0–100 to 0.0–1.0 and reaches the engine on every move, while
     * PitchChangedEvent and the tap preview fire only when the drag ends.
     */
    private void setSamplePS() {
        binding.pitchSeekBar.setMax(100);
        binding.pitchSeekBar.setMin(0);
        binding.pitchSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                float value = progress / 100.0f;
                AppSettings.sampleLength.set(value);
                JNICalls.instance.setSampleLength(value);
                notifyChange();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs SeekBarListener's own stop handling before posting the event.
                super.onStopTrackingTouch(seekBar);
                ((EventBus)getEventBus(InstrumentViewModel.this).getValue()).post(new PitchChangedEvent());
                playTapSounds();
            }
        });
    }
}
