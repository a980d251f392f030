package app.auth;

import app.coroutine2.ContinuationCallback;

/**
 * Keeps the resume value and step label of an awaitAuthState call, which is re-entered with this
 * object.
 */
public final class AuthStateContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public final AuthStateRepository owner;

   public AuthStateContinuation(final AuthStateRepository owner, final ContinuationCallback completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the owner that this call resumes a suspension
      label |= Integer.MIN_VALUE;
      return owner.awaitAuthState(this);
   }
}
