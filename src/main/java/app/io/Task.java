/*
 * Wraps a Runnable with its submission time and task mode, so that the mode is notified once the
 * block finishes.
 */
package app.io;

import coroutines.DebugNames;

public final class Task extends BaseTask {
   public final Runnable block;

   public Task(Runnable block, long submissionTime, TaskMode mode) {
      super(submissionTime, mode);
      this.block = block;
   }

   @Override
   public void run() {
      try {
         this.block.run();
      } finally {
         // This is in finally, so afterTask runs even when the block throws; the exception still
         // propagates to the caller.
         this.mode.afterTask();
      }
   }

   @Override
   public String toString() {
      return "Task[" + DebugNames.simpleClassName(this.block) + '@' + DebugNames.hexAddress(this.block) + ", " + this.submissionTime + ", " + this.mode + ']';
   }
}
