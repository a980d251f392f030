package app.auth;

import app.coroutine2.ContinuationCallback;

/**
 * Resume frame for refreshToken: stores the incoming result and calls refreshToken again, passing
 * itself to continue.
 */
public final class TokenRefreshContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public final Outcome owner;

   public TokenRefreshContinuation(final Outcome owner, final ContinuationCallback completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the owner that this call resumes a suspension
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshToken(this);
   }
}
