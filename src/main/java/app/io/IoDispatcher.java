/*
 * Provides a single shared instance that works both as a coroutine dispatcher and as a plain
 * Executor. Every dispatch, including execute, goes to a parallelism-limited view of
 * IoLimitedDispatcher. The limit comes from the "kotlinx.coroutines.io.parallelism" system
 * property, with a default computed from 64 and the processor count.
 */
package app.io;

import java.util.concurrent.Executor;

import concurrency.SystemProps;

import coroutines.CloseableDispatcher;
import coroutines.Dispatcher;

import execution.EmptyExecutionContext;
import execution.ExecutionContext;

import ranges.Ranges;

public final class IoDispatcher extends CloseableDispatcher implements Executor {
   public static final IoDispatcher instance = new IoDispatcher();
   private static final Dispatcher dispatcher;

   static {
      // This runs once at class initialization, so a later change to the system property does not
      // affect the limit.
      dispatcher = IoLimitedDispatcher.instance.limitedParallelism(SystemProps.systemPropWithDefaults("kotlinx.coroutines.io.parallelism", Ranges.coerce(64, SystemProps.processorCount()), 0, 0, 12, (Object)null));
   }

   private IoDispatcher() {
   }

   @Override
   public void close() {
      // Close always throws, so the shared instance cannot be shut down by any caller.
      throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
   }

   @Override
   public void execute(Runnable block) {
      // No context is available here, so the empty context stands in; dispatch ignores it anyway.
      this.dispatch(EmptyExecutionContext.instance, block);
   }

   @Override
   public String toString() {
      return "Dispatchers.IO";
   }

   @Override
   public void dispatch(ExecutionContext context, Runnable block) {
      dispatcher.dispatch(context, block);
   }
}
