/*
 * Continuation for CardSetStore.load: it keeps the store, the resumed value and the flags, and
 * when resumed calls load again with itself.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public Object result;
   public int flags;
   public final CardSetStore owner;

   public LoadContinuation(CardSetStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return this.owner.load(this);
   }
}
