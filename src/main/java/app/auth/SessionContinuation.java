package app.auth;

import app.coroutine2.ContinuationCallback;

/**
 * Holds the result and label of a suspended restoreSession call, which resumes by re-entering
 * restoreSession with this object.
 */
public final class SessionContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public final Outcome owner;

   public SessionContinuation(final Outcome owner, final ContinuationCallback completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the owner that this call resumes a suspension
      this.label |= Integer.MIN_VALUE;
      return this.owner.restoreSession(this);
   }
}
