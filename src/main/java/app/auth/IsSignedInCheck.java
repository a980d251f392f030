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
 * Predicate lambda over CacheLoadState: returns true for a CacheErrorState and false for null or
 * any other subtype.
 */
public final class IsSignedInCheck extends SuspendingStage implements TwoArgSuspendFunction {
   public Object value;

   public IsSignedInCheck(final int arity, final SuspendContinuation completion) {
      super(arity, completion);
   }

   @Override
   public final SuspendContinuation create(Object value, SuspendContinuation completion) {
      IsSignedInCheck lambda = new IsSignedInCheck(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // A non-null state that is not a CacheLoadState, or a completion that is not a
      // SuspendContinuation, throws ClassCastException here.
      return ((IsSignedInCheck)this.create((CacheLoadState)state, (SuspendContinuation)completion)).invokeSuspend(UnitValue.INSTANCE);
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
