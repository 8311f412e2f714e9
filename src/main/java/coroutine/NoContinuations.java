package coroutine;

import kotlin.coroutines.Continuation;

/**
 * Shared empty array of continuations.
 */
public abstract class NoContinuations {

    /**
     * One shared zero-length array, so callers can return an empty result without allocating.
     */
    public static final Continuation[] EMPTY = new Continuation[0];

}
