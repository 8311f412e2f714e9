package audio;

import android.os.Handler;
import android.os.Looper;

import com.dorralix.realdarbuka.db.room.model.Pattern;
import com.dorralix.realdarbuka.jni.JNICalls;

import java.util.ArrayList;
import java.util.List;

/**
 * The groove sequencer's transport. While playing it steps through the grid of the loaded tracks
 * on the main thread, one step per beat at the tempo: at each step every track that is not muted
 * and has the step set is tapped in the engine (track i is the engine's groove sample i), the
 * metronome clicks when it is on (the accented click on the first beat of a bar), and the listener
 * hears the step index. The grid has bars times beats-per-bar steps and starts over after the
 * last.
 */
public class AudioPlayer implements SoundBank {

    public interface Listener {
        void onBeatChanged(int beat);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepper = this::onStep;
    private List<Pattern> tracks = new ArrayList<>();
    private Listener listener;
    private boolean playing;
    private boolean metronomeOn;
    private int tempo = 110;
    private int beats = 4;
    private int bars = 4;
    private int step;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void loadSounds(List<Pattern> tracks) {
        this.tracks = tracks;
    }

    public void setTimeSignature(int beats, int bars) {
        this.beats = beats;
        this.bars = bars;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    /** Starts the grid over from its first step. */
    public void play(int tempo) {
        this.tempo = tempo;
        handler.removeCallbacks(stepper);
        playing = true;
        step = 0;
        handler.post(stepper);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(stepper);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isMetronomeOn() {
        return metronomeOn;
    }

    public void setMetronomeOn(boolean metronomeOn) {
        this.metronomeOn = metronomeOn;
    }

    private void onStep() {
        int steps = beats * bars;
        if (step >= steps) step = 0;
        for (int i = 0; i < tracks.size(); i++) {
            Pattern track = tracks.get(i);
            byte[] grid = track.getBeats();
            if (!track.isMuted() && grid != null && step < grid.length && grid[step] == 1) {
                JNICalls.instance.tapBeatSample(i, track);
            }
        }
        if (metronomeOn && beats > 0) JNICalls.instance.playMetronome(step % beats == 0 ? 0 : 1);
        if (listener != null) listener.onBeatChanged(step);
        step++;
        handler.postDelayed(stepper, 60000L / Math.max(tempo, 1));
    }
}
