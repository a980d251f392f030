package app.auth;

import app.coroutine2.ContinuationCallback;

/**
 * Frame for a suspended signIn call; invokeSuspend saves the resume value and re-enters signIn
 * with this frame.
 */
public final class SignInContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public final GoogleAuthRepository owner;

   public SignInContinuation(final GoogleAuthRepository owner, final ContinuationCallback completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit tells the owner that this call resumes a suspension
      this.label |= Integer.MIN_VALUE;
      return this.owner.signIn(this);
   }
}
