/*
 * Supplies a singleton FlowCollector whose emit returns Unit at once and never suspends, so
 * collecting a flow with it just drains the values.
 */
package coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Consumes each emit and does nothing
 */
public final class NoOpCollector implements FlowCollector {
    private NoOpCollector(){

    }

    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
