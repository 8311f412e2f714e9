/*
 * Provides a shared Continuation singleton whose context is EmptyCoroutineContext and whose
 * resumeWith drops every result, for calls that need a continuation but never use its outcome.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Continuation that ignores every result, used as a placeholder.
 */
final class EmptyContinuation implements Continuation {
    private EmptyContinuation(){

    }

    private static final CoroutineContext context = EmptyCoroutineContext.INSTANCE;
    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {

    }
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
}
