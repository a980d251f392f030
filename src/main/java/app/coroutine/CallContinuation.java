/*
 * Continuation that stores the resumed value, sets the top bit of state and re-enters the owner's
 * call with itself.
 */
package app.coroutine;

public final class CallContinuation extends p9.c_2 {
   public Object result;
   public int state;
   public final SuspendingCall owner;

   public CallContinuation(SuspendingCall owner, n9.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.call(this);
   }
}
