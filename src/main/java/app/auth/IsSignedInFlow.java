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
 * Maps a CacheLoadState to a boolean without suspending: CacheErrorState yields true, anything
 * else, null included, yields false.
 */
public final class IsSignedInFlow extends SuspendingStage implements TwoArgSuspendFunction {
   public Object value;

   public IsSignedInFlow(final int arity, final SuspendContinuation completion) {
      super(arity, completion);
   }

   @Override
   public final SuspendContinuation create(Object value, SuspendContinuation completion) {
      IsSignedInFlow lambda = new IsSignedInFlow(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      return ((IsSignedInFlow)this.create((CacheLoadState)state, (SuspendContinuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // value is set only by create, so it holds the state passed to invoke.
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

      // The boolean is returned as the result; no suspension marker is produced.
      return matches;
   }
}
