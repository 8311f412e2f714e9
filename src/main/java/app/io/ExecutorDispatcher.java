/*
 * Dispatches runnables to a TaskScheduler that it builds from four pool settings passed to the
 * constructor. Callers that know the mode use dispatchTask to pass it and the tail-dispatch flag
 * straight through. Generic dispatch calls through the dispatcher interface go to the same
 * scheduler through a static helper instead.
 */
package app.io;

import coroutines.CloseableDispatcher;

import execution.ExecutionContext;

public abstract class ExecutorDispatcher extends CloseableDispatcher {
   private final int corePoolSize;
   private final long idleWorkerKeepAliveNs;
   private final int maxPoolSize;
   private final String schedulerName;
   private TaskScheduler scheduler;

   public ExecutorDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
      this.corePoolSize = corePoolSize;
      this.maxPoolSize = maxPoolSize;
      this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
      this.schedulerName = schedulerName;
      // This must stay the last step, because createScheduler reads the four fields set above;
      // called earlier, it would see zeros and a null name.
      this.scheduler = this.createScheduler();
   }

   private final TaskScheduler createScheduler() {
      return new TaskScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
   }

   public final void dispatchTask(Runnable block, TaskMode mode, boolean tailDispatch) {
      this.scheduler.dispatch(block, mode, tailDispatch);
   }

   @Override
   public void dispatch(ExecutionContext context, Runnable block) {
      // The context is never read. The block goes to the same scheduler as dispatchTask, with a
      // null mode and tail dispatch off, through the static dispatchWithDefaults helper.
      TaskScheduler.dispatchWithDefaults(this.scheduler, block, (TaskMode)null, false, 6, (Object)null);
   }
}
