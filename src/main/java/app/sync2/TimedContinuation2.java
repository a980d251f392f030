/*
 * Continuation for StatusWatcher.watch like TimedContinuation: it stores the resumed value, flags
 * and a long timestamp, and re-enters watch with null and this continuation when resumed.
 */
package app.sync2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedContinuation2 extends ContinuationImpl {
   public long timestamp;
   public Object result;
   public int flags;
   public final StatusWatcher owner;

   public TimedContinuation2(StatusWatcher owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return this.owner.watch(null, this);
   }
}
