/*
 * Continuation object for CardSetSyncWorker.load: it keeps the owner worker, the value resumed
 * with and the flags, and re-enters load with itself when resumed.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CardLoadContinuation extends ContinuationImpl {
   /**
    * Value handed in on resumption, read by load when it re-enters.
    */
   public Object result;
   public int flags;
   public final CardSetSyncWorker owner;

   public CardLoadContinuation(CardSetSyncWorker owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return CardSetSyncWorker.load(this.owner, this);
   }
}
