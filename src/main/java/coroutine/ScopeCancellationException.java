package coroutine;

import java.util.concurrent.CancellationException;

/**
 * Cancellation without a stack trace, used when a child of a scoped flow was cancelled.
 */
public final class ScopeCancellationException extends CancellationException {

    /**
     * Carries a fixed message; the stack trace is left empty on purpose.
     */
    public ScopeCancellationException() {
        super("Child of the scoped flow was cancelled");
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

}
