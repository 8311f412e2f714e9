/*
 * Bridges a Flow into a channel: each emitted value is passed to the channel's send along with the
 * caller's continuation.
 */
package coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that sends every emitted value to a channel.
 */
public final class SuspendingCollector implements FlowCollector {
    private final SendChannel delegate;

    public SuspendingCollector(SendChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = delegate.send(value, continuation);
        // When send suspends, the marker is returned so emit suspends too; otherwise the value was
        // sent and emit completes with Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        return Unit.INSTANCE;
    }
}
