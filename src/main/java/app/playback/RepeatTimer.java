/*
 * Counts down from a start value once a millisecond, passing each remaining count to the callback
 * and calling onFinished when the count drops below zero. start replaces any earlier scheduler,
 * and stop shuts it down and zeroes the count.
 */
package app.playback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RepeatTimer implements Runnable {
    private ScheduledExecutorService scheduler;
    private long remaining;
    private TickCallback callback;
    boolean running;

    public interface TickCallback {
        void onTick(long remaining);

        void onFinished();
    }

    public void start(long maxCount, TickCallback callback) {
        stop();
        remaining = maxCount;
        this.callback = callback;
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(this, 0, 1, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        // shutdown prevents further periodic ticks.
        if (scheduler != null) {
            running = false;
            scheduler.shutdown();
            remaining = 0;
        }
    }

    @Override
    public void run() {
        running = true;
        // With maxCount 2, the callback gets 2, 1 and 0; the fourth tick then finds -1, stops the
        // timer and finishes.
        if (remaining < 0) {
            stop();
            callback.onFinished();
        } else
            callback.onTick(remaining);
        remaining--;
    }
}
