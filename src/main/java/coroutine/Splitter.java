package coroutine;

import kotlin.coroutines.Continuation;

/**
 * Checks an object and gives the continuations that belong to it.
 */
public abstract class Splitter {
    /**
     * Returns the continuations that belong to an element that matches.
     */
    public abstract Continuation[] split(Object element);

    public abstract boolean matches(Object element);
}
