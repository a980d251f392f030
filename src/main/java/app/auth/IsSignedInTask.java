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
 * Suspend lambda giving true only for a CacheErrorState; null and all other states give false.
 */
public final class IsSignedInTask extends SuspendingStage implements TwoArgSuspendFunction {
   public Object value;

   public IsSignedInTask(final int arity, final SuspendContinuation completion) {
      super(arity, completion);
   }

   @Override
   public final SuspendContinuation create(Object value, SuspendContinuation completion) {
      IsSignedInTask lambda = new IsSignedInTask(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // Every invoke creates its own instance, so repeated invokes on one lambda object never
      // overwrite each other's value.
      return ((IsSignedInTask)this.create((CacheLoadState)state, (SuspendContinuation)completion)).invokeSuspend(UnitValue.INSTANCE);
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
