package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * Flow that can be combined with a context, a buffer capacity and an overflow strategy.
 */
public interface Fusible extends Flow {
    abstract class FusibleDefaults {
        // Fills in the default for every argument whose bit is set in the mask.
        public static  Flow fuse(Fusible fusible,CoroutineContext context,int capacity,BufferOverflow onBufferOverflow,int $mask$,Object $handler$){
            if ($handler$ != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            if (($mask$ & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
            // Default capacity is -3; keep it the same as the caller's default.
            if (($mask$ & 2) != 0) capacity = -3;
            if (($mask$ & 4) != 0) onBufferOverflow = BufferOverflow.SUSPEND;
            return fusible.fuse(context, capacity, onBufferOverflow);
        }

    }
    /**
     * Returns a flow that combines this one with the given context, capacity and overflow
     * strategy.
     */
    Flow fuse(CoroutineContext context,int capacity,BufferOverflow onBufferOverflow);
}
