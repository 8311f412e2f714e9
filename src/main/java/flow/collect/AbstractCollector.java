package flow.collect;

import common.VoidResult;
import continuation.Resumable;
import sentinel.PendingMarker;

import java.util.Iterator;

public abstract class AbstractCollector {
    public abstract Object emit(Object value, Resumable continuation);

    public abstract Object collectFrom(Iterator it, Resumable continuation);

    /**
     * Any result other than the pending marker is discarded and replaced by the void result, so
     * callers never see the collector's own return value.
     */
    public final Object collect(ItemSource source, Resumable continuation) {
        Object collectFrom = collectFrom(source.iterator(), continuation);
        // A pending result is handed straight back to the caller.
        if (collectFrom == PendingMarker.get()) {
            return collectFrom;
        }
        return VoidResult.INSTANCE;
    }
}
