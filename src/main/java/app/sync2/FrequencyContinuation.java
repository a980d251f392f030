/*
 * Continuation for CardSetStore.updateFrequency: holds the store, resumed value and flags, and on
 * resumption re-enters updateFrequency with null, 0 and null for its other arguments plus this
 * continuation.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FrequencyContinuation extends ContinuationImpl {
   public Object result;
   public int flags;
   public final CardSetStore owner;

   public FrequencyContinuation(CardSetStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return CardSetStore.updateFrequency(this.owner, null, 0L, null, this);
   }
}
