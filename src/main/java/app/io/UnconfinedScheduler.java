/*
 * A LockFreeQueue subclass whose only behaviour is passing false to the parent constructor.
 */
package app.io;

import concurrency.LockFreeQueue;

public final class UnconfinedScheduler extends LockFreeQueue {
   public UnconfinedScheduler() {
      super(false);
   }
}
