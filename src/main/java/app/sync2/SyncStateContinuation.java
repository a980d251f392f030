/*
 * Continuation for CardSetStore.updateMode that saves an EditMode across suspension; on resumption
 * it calls updateMode with null for both arguments and itself.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStateContinuation extends ContinuationImpl {
   /**
    * Mode kept while updateMode is suspended.
    */
   public EditMode state;
   public Object result;
   public int flags;
   public final CardSetStore owner;

   public SyncStateContinuation(CardSetStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return this.owner.updateMode(null, null, this);
   }
}
