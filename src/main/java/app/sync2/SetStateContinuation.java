/*
 * Continuation for CardSetStore.setState that also saves an EditMode across suspension; on
 * resumption it re-enters setState with null for the mode argument and itself.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetStateContinuation extends ContinuationImpl {
   /**
    * EditMode kept while setState is suspended.
    */
   public EditMode state;
   public Object result;
   public int flags;
   public final CardSetStore owner;

   public SetStateContinuation(CardSetStore owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks the call as a resumption
      this.flags |= Integer.MIN_VALUE;
      return CardSetStore.setState(this.owner, null, this);
   }
}
