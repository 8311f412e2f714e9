/*
 * Acts as the unlimited base for IoDispatcher. Its dispatch ignores the context and always hands
 * the block to SharedScheduler in blocking mode, without tail dispatch.
 */
package app.io;

import concurrency.ParallelismCheck;

import coroutines.Dispatcher;

import execution.ExecutionContext;

final class IoLimitedDispatcher extends Dispatcher {
   public static final IoLimitedDispatcher instance = new IoLimitedDispatcher();

   private IoLimitedDispatcher() {
   }

   @Override
   public Dispatcher limitedParallelism(int parallelism) {
      ParallelismCheck.check(parallelism);
      // A limit at or above the scheduler's maximum pool size returns this unchanged, because the
      // pool already caps it. A smaller limit gets the base class's restricted view.
      return (Dispatcher)(parallelism >= SchedulerConstants.maxPoolSize ? this : super.limitedParallelism(parallelism));
   }

   @Override
   public void dispatch(ExecutionContext context, Runnable block) {
      SharedScheduler.instance.dispatchTask(block, SchedulerConstants.blockingMode, false);
   }
}
