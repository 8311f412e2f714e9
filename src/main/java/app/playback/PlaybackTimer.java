/*
 * Plays a beat pattern in time. A one-thread scheduler runs this object every millisecond, and
 * each note's tag goes to the listener once its interval has passed. scheduleBeats resets the
 * counters and replaces any earlier scheduler. After the last beat, a finish runs 400 ms later; it
 * stops playback and reports onComplete if playLesson set restartPending, otherwise onLoop.
 */
package app.playback;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;
import com.dorralix.realdarbuka.db.room.model.LevelPattern;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlaybackTimer implements Runnable {

    public interface PlaybackListener {
        void onLoop();

        void onComplete();

        void onNote(String soundName);

        void onStart();
    }

    private ScheduledExecutorService scheduler;
    private int beatTotal;
    private int beatIndex;
    private List beats;
    int tickCount;
    int currentDelay;
    boolean slowTempo;
    private PlaybackListener listener;
    boolean active;
    boolean restartPending;

    public PlaybackTimer(PlaybackListener listener) {
        this.listener = listener;
    }

    private void finishPlayback() {
        stop();
        // The flag is cleared before the callback, so a later finish without a new playLesson
        // reports onLoop.
        if (restartPending) {
            restartPending = false;
            this.listener.onComplete();
        } else {
            this.listener.onLoop();
        }
    }

    public void playLesson(LevelEntity lesson) {
        // Only a locked lesson is played, starting after 800 ms; an unlocked one just stops any
        // playback in progress.
        if (lesson.isLocked()) {
            restartPending = true;
            start(lesson.getPattern().size(), lesson.getPattern(), 800);
            this.listener.onStart();
        } else {
            restartPending = false;
            stop();
        }
    }

    public void start(int total, List beatList, int initialDelay) {
        scheduleBeats(total, beatList, initialDelay, false);
    }

    public synchronized void scheduleBeats(int total, List beatList, int initialDelay, boolean slowTempo) {
        this.slowTempo = slowTempo;
        this.beatTotal = total;
        this.beatIndex = 0;
        beats = beatList;
        tickCount = 0;
        // Stopping here, before the field is reassigned, shuts the old scheduler down instead of
        // leaving it running unreferenced.
        stop();
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(this, initialDelay, 1, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (scheduler != null) {
            active = false;
            scheduler.shutdownNow();
        }
    }

    // Runs every millisecond; a note is played once its delay in ticks has passed
    @Override
    public synchronized void run() {
        // A tick from a scheduler that has been shut down must not touch the state of a newer run
        if (Thread.currentThread().isInterrupted())
            return;
        if (this.beatIndex < this.beatTotal) {
            // Slow tempo stretches each interval by half, so an interval of 200 becomes 300 ticks.
            if (this.slowTempo)
                currentDelay = (int) (((float) ((LevelPattern) beats.get(this.beatIndex)).getInterval()) * 1.5F);
            else
                currentDelay = ((LevelPattern) beats.get(this.beatIndex)).getInterval();

            // With an interval of 2, the ticks raise tickCount to 1, 2 and 3, and the fourth tick
            // plays the note, so notes land interval + 2 ticks apart.
            if (currentDelay >= tickCount)
                tickCount++;
            else {
                listener.onNote(((LevelPattern) beats.get(this.beatIndex)).getTag());
                beatIndex++;
                tickCount = 0;
            }
        } else {
            scheduler.schedule(() -> finishPlayback(), 400, TimeUnit.MILLISECONDS);
        }
    }
}
