/*
 * Lets a Kotlin Sequence be collected by a suspending collector: subclasses supply emit and
 * collectFrom, and collect passes the sequence's iterator to collectFrom.
 */
package flow.collect;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

public abstract class AbstractCollector {
    public abstract Object emit(Object value, Continuation continuation);

    public abstract Object collectFrom(Iterator it, Continuation continuation);

    public final Object collect(Sequence source, Continuation continuation) {
        Object collectFrom = collectFrom(source.iterator(), continuation);
        // A pending result is handed straight back to the caller.
        if (collectFrom == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectFrom;
        }
        // A finished result from collectFrom is dropped, so callers only see Unit or the
        // suspension marker.
        return Unit.INSTANCE;
    }
}
