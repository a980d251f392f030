package app.auth;

import app.coroutine.SuspendContinuation;
import app.coroutine2.SuspendingStage;
import app.functions.TwoArgSuspendFunction;
import app.intrinsics.SuspendMarker;
import app.lang.UnitValue;
import app.resource.CacheErrorState;
import app.resource.CacheLoadState;
import app.util.CoroutineHelpers;

/**
 * Suspend lambda of arity 2 whose result is true only when the captured state is a
 * CacheErrorState; null gives false.
 */
public final class IsSignedInLambda extends SuspendingStage implements TwoArgSuspendFunction {
   public Object value;

   public IsSignedInLambda(final int arity, final SuspendContinuation completion) {
      super(arity, completion);
   }

   @Override
   public final SuspendContinuation create(Object value, SuspendContinuation completion) {
      IsSignedInLambda lambda = new IsSignedInLambda(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // invoke never runs on this instance directly: it copies the state into a fresh instance
      // from create and runs that one.
      return ((IsSignedInLambda)this.create((CacheLoadState)state, (SuspendContinuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CacheLoadState state = (CacheLoadState)this.value;
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      CoroutineHelpers.checkResult(result);
      boolean matches;
      if (state == null) {
         matches = false;
      } else if (state instanceof CacheErrorState) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }
}
