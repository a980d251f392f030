/*
 * Continuation for CardSetStore.fetchState: holds the store, resumed value and flags, and on
 * resumption re-enters fetchState with null in place of its middle argument and this continuation.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchStateContinuation extends ContinuationImpl {
   public Object result;
   public int flags;
   public final CardSetStore owner;

   public FetchStateContinuation(CardSetStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return CardSetStore.fetchState(this.owner, null, this);
   }
}
