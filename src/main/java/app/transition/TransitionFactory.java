package app.transition;

/**
 * Chooses a Transition from two flags describing the load.
 */
public interface TransitionFactory {
    Transition create(boolean leastRecentUsed, boolean success);
}
