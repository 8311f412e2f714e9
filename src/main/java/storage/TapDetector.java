package storage;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Tap tempo: the tempo of the last taps, from the mean time between them. A pause of more than two
 * seconds starts a new count; reset forgets the taps and reports a tempo of 0.
 */
public class TapDetector {

    public interface Listener {
        void onTempoChanged(long bpm);
    }

    private static final long MAX_GAP_MS = 2000;
    private static final int MAX_TAPS = 5;

    private final ArrayDeque<Long> taps = new ArrayDeque<>();
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void tap() {
        long now = SystemClock.uptimeMillis();
        if (!taps.isEmpty() && now - taps.getLast() > MAX_GAP_MS) taps.clear();
        taps.addLast(now);
        if (taps.size() > MAX_TAPS) taps.removeFirst();
        long span = taps.getLast() - taps.getFirst();
        if (span > 0 && listener != null) {
            listener.onTempoChanged(Math.round(60000.0 * (taps.size() - 1) / span));
        }
    }

    public void reset() {
        taps.clear();
        if (listener != null) listener.onTempoChanged(0);
    }
}
