/*
 * A tap-tempo dialog. Each touch on the tap area feeds the TapDetector. The detector's listener
 * stops the sequencer, stores the reported BPM and shows it. Plus and minus change the sequencer
 * tempo directly, and a long press repeats the change every 100 ms while the button is held. On
 * dismiss, a non-zero detected BPM is written to the sequencer with looping on, and playback
 * restarts if AudioPlayer was playing when the dialog started.
 */
package app.ui2;

import app.databinding.TapTempoBaseBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import analytics.Analytics;
import app.lazy.LazyValue;
import app.sequencer.SequencerPresenter;

import audio.AudioPlayer;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.jni.JNICalls;
import com.dorralix.realdarbuka.manager.App;
import com.dorralix.realdarbuka.views.widget.MAutoFItTextView;

import dialog.BaseDialog;

import inject.Injector;

import java.util.Timer;
import java.util.TimerTask;

import storage.TapDetector;

public class TempoDialog extends BaseDialog {
    /**
     * Holds the BPM last reported by the detector. 0 means none, which hides the label and makes
     * onDismissed leave the tempo alone.
     */
    long bpm;
    /**
     * Captured in onStart, and read in onDismissed to decide whether to restart playback.
     */
    boolean metronomeEnabled;
    /**
     * These are injected lazily, resolved on the first getValue and cast at each use.
     */
    private LazyValue metronome = Injector.inject(SequencerPresenter.class);
    private LazyValue settings = Injector.inject(AudioPlayer.class);
    private LazyValue tapDetector = Injector.inject(TapDetector.class);
    private TapTempoBaseBinding binding;
    private int tapCount = 0;

    public TempoDialog(Context context) {
        super(context, R.style.wrap_dialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_tap_detector, null, false);
        setContentView(binding.getRoot());

        ((TapDetector) tapDetector.getValue()).setListener(l -> onTempoChanged(l));
        this.binding.tapArea.setOnTouchListener((view, event) -> onPlayTouch(view, event));
        this.binding.resetButton.setOnTouchListener((view, event) -> onStopTouch(view, event));
        this.setOnDismissListener(di -> onDismissed(di));

        this.binding.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tempo, changes it and writes it back with no bounds applied here; for
                // example, 120 becomes 121 and shows "121 BPM".
                int tempo = ((SequencerPresenter) metronome.getValue()).getTempo();
                ((SequencerPresenter) metronome.getValue()).setTempo(tempo + 1);
                binding.bpmResult.setText((tempo + 1) + " BPM");
            }
        });

        this.binding.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tempo = ((SequencerPresenter) metronome.getValue()).getTempo();
                ((SequencerPresenter) metronome.getValue()).setTempo(tempo - 1);
                binding.bpmResult.setText((tempo - 1) + " BPM");
            }
        });

        this.binding.minus.setOnLongClickListener(view -> startDecreaseRepeat(view));
        this.binding.plus.setOnLongClickListener(view -> startIncreaseRepeat(view));
    }

    private void onTempoChanged(long bpm) {
        ((SequencerPresenter) metronome.getValue()).stop();
        this.bpm = bpm;

        if (bpm == 0) {
            binding.bpmResult.setVisibility(View.GONE);
        } else {
            binding.bpmResult.setVisibility(View.VISIBLE);
            binding.bpmResult.setText(bpm + " BPM");
        }
    }

    private void pulseIcon() {
        // Flips the icon horizontally on each tap. tapCount increments after the modulo, so counts
        // 0, 1, 2 give scales 1, -1, 1.
        binding.metIcon.setScaleX(tapCount++ % 2 == 0 ? 1f : -1f);
    }

    /**
     * The event action is never checked, so every touch event delivered here counts as a tap.
     * Returning false lets the view's own touch handling still run.
     */
    private boolean onPlayTouch(View view, MotionEvent event) {
        ((TapDetector) tapDetector.getValue()).tap();
        JNICalls.instance.playMetronome(0);
        Analytics.onTap();
        binding.tapArea.clearAnimation();
        binding.tapArea.startAnimation(App.getAnimation());
        // Posted so that the scale change runs on the icon's UI thread after the current event.
        binding.metIcon.post(() -> pulseIcon());

        return false;
    }

    private boolean onStopTouch(View view, MotionEvent event) {
        ((TapDetector) tapDetector.getValue()).reset();

        return false;
    }

    private void onDismissed(DialogInterface di) {
        // Only a detected tempo is applied here; changes from plus and minus already went to the
        // sequencer.
        if (bpm != 0) {
            ((SequencerPresenter) metronome.getValue()).setLoop(true);
            ((SequencerPresenter) metronome.getValue()).setTempo((int) this.bpm);

            if (metronomeEnabled)
                ((SequencerPresenter) metronome.getValue()).play();
        }
    }

    /**
     * This runs on the Timer's background thread. While minus stays pressed it lowers the tempo by
     * one per run; once minus is released it cancels its own timer, which ends the repeat.
     */
    static class DecreaseRepeater extends TimerTask {
        final TempoDialog tempoDialog;
        final Timer timer;

        DecreaseRepeater(TempoDialog tempoDialog, Timer timer) {
            this.tempoDialog = tempoDialog;
            this.timer = timer;
        }

        @Override
        public void run() {
            if (tempoDialog.binding.minus.isPressed()) {
                int tempo = ((SequencerPresenter) tempoDialog.metronome.getValue()).getTempo();
                ((SequencerPresenter) tempoDialog.metronome.getValue()).setTempo(tempo - 1);
                // Runs off the UI thread, so the label update goes through updateBpmText, which
                // posts it to the main looper.
                tempoDialog.updateBpmText(tempoDialog.binding
                        .bpmResult, tempo - 1);
            } else {
                timer.cancel();
            }
        }
    }

    static class IncreaseRepeater extends TimerTask {
        final TempoDialog tempoDialog;
        final Timer timer;

        IncreaseRepeater(TempoDialog tempoDialog, Timer timer) {
            this.tempoDialog = tempoDialog;
            this.timer = timer;
        }

        @Override
        public void run() {
            if (tempoDialog.binding.plus.isPressed()) {
                int tempo = ((SequencerPresenter) tempoDialog.metronome.getValue()).getTempo();
                ((SequencerPresenter) tempoDialog.metronome.getValue()).setTempo(tempo + 1);
                tempoDialog.updateBpmText(tempoDialog.binding
                        .bpmResult, tempo + 1);
            } else {
                timer.cancel();
            }
        }
    }

    private boolean startDecreaseRepeat(View view) {
        Timer timer = new Timer();
        // The first step comes after 100 ms and then one every 100 ms, so holding for one second
        // gives about ten steps. Returning true consumes the long click.
        timer.schedule(new DecreaseRepeater(this, timer), 100L, 100L);
        return true;
    }

    private boolean startIncreaseRepeat(View view) {
        Timer timer = new Timer();
        timer.schedule(new IncreaseRepeater(this, timer), 100L, 100L);
        return true;
    }

    private void updateBpmText(MAutoFItTextView view, int tempo) {
        // A new Handler bound to the main looper is created on each call, so the text change runs
        // on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> view
                .setText(tempo + " BPM"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start, so reopening the dialog refreshes whether playback should resume on
        // dismiss.
        this.metronomeEnabled = ((AudioPlayer) this.settings.getValue()).isPlaying();
    }
}
