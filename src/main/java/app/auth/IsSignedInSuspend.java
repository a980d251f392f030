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
 * Two-argument suspend lambda that turns a CacheLoadState into a boolean: true only for a
 * CacheErrorState, false for null and every other state.
 */
public final class IsSignedInSuspend extends SuspendingStage implements TwoArgSuspendFunction {
   public Object value;

   public IsSignedInSuspend(final int arity, final SuspendContinuation completion) {
      super(arity, completion);
   }

   @Override
   public final SuspendContinuation create(Object value, SuspendContinuation completion) {
      IsSignedInSuspend lambda = new IsSignedInSuspend(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // Each call builds a new instance through create, so the captured state never leaks between
      // calls.
      return ((IsSignedInSuspend)this.create((CacheLoadState)state, (SuspendContinuation)completion)).invokeSuspend(UnitValue.INSTANCE);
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
