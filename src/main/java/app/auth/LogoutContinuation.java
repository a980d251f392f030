package app.auth;

import app.coroutine2.ContinuationCallback;

/**
 * Carries the suspended state of logout; on resume it records the result and calls logout again
 * with itself.
 */
public final class LogoutContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public final VkAuthRepository owner;

   public LogoutContinuation(final VkAuthRepository owner, final ContinuationCallback completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the owner that this call resumes a suspension
      this.label |= Integer.MIN_VALUE;
      return this.owner.logout(this);
   }
}
