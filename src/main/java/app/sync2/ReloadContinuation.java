/*
 * Continuation for CardSetStore.reload: holds the store, resumed value and flags, and on
 * resumption calls reload with null for its first argument and this continuation.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
   public Object result;
   public int flags;
   public final CardSetStore owner;

   public ReloadContinuation(CardSetStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return this.owner.reload(null, this);
   }
}
