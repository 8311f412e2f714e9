/*
 * Judges whether a tap falls within a pattern's total length since the last mark.
 * computeExpectedInterval clears the state and sums the first count intervals, markTap records the
 * time, and isOnTempo compares the gap with that sum.
 */
package app.playback;

import com.dorralix.realdarbuka.db.room.model.LevelPattern;

import java.util.List;

public class TempoTracker {
    private String className = TempoTracker.class.getName();

    private long lastTapTime;
    private long expectedInterval;
    int tapCounter;

    public long minimumInterval() {
        // Floors the sum at 1000 ms, so a sum of 600 gives 1000.
        return expectedInterval <= 1000 ? 1000 : expectedInterval;
    }

    // Stores the elapsed time since the last tap in lastTapTime
    public boolean isOnTempo() {
        long diff = Math.abs(System.currentTimeMillis() - lastTapTime);
        lastTapTime = diff;

        // An unset sum or a zero gap counts as off tempo. Because the mark has been overwritten,
        // markTap must run again before the next check.
        if (expectedInterval != 0
                && lastTapTime != 0
                && lastTapTime <= expectedInterval) {
            return true;
        } else {
            return false;
        }
    }

    public void computeExpectedInterval(int count, List items) {
        lastTapTime = 0;
        expectedInterval = 0;
        tapCounter = 0;
        if (count == 0) return;

        for (int i = 0; i < count; i++) {
            int note = ((LevelPattern) items.get(i)).getInterval();
            expectedInterval += note;
        }
        expectedInterval = Math.abs(expectedInterval);
    }

    public void markTap() {
        lastTapTime = System.currentTimeMillis();
    }
}
