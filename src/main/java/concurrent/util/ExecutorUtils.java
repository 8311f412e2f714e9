/*
 * Shuts an executor down and blocks until its tasks finish, keeping the caller's interrupt status.
 * The shared common pool is left running.
 */
package concurrent.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils {

    public static void shutdownAndAwait(ExecutorService executor) {
        // Calling shutdown on the common pool does not stop it, so the wait loop below would never
        // end.
        if (executor == ForkJoinPool.commonPool()) return;

        boolean terminated = executor.isTerminated();
        if (!terminated) {
            executor.shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    // The one-day timeout sits inside a loop, so the wait ends only when the
                    // executor terminates.
                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Only the first interrupt escalates to shutdownNow, and waiting continues
                    // after it.
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                // Sets the interrupt flag again so the caller can still see that an interrupt
                // happened.
                Thread.currentThread().interrupt();
            }
        }
    }
}
