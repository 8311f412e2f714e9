package timing;

/**
 * Timing constants of the animated views, in nanoseconds (compared with System.nanoTime).
 */
public final class Delays {
    /**
     * The least time between two starts of a beat cell's grow animation: its 14 frames at 60
     * frames a second, about 233 ms, and a little more.
     */
    public static final long minAnimationInterval = 250_000_000L;

    private Delays() {
    }
}
