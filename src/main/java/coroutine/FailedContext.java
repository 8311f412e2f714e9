/*
 * Pairs a Throwable with another CoroutineContext and forwards fold, get, minusKey and plus to
 * that context, so lookups behave as if only the wrapped context were present.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context that carries a failure and delegates everything to another context.
 */
public final class FailedContext implements CoroutineContext {
    public final Throwable cause;

    public  FailedContext(Throwable cause, CoroutineContext coroutineContext) {
        this.cause = cause;
        this.context = coroutineContext;

    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return context.fold(initial, operation);
    }

    @Override
    public Element get(Key key) {
        return context.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return context.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }

    private  final CoroutineContext context;
}
