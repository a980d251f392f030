/*
 * Checks a CacheLoadState through the suspend-lambda protocol. invoke calls create to get a fresh
 * instance carrying the state, then runs invokeSuspend on it with Unit. The check completes in
 * that call without suspending, so the caller receives the boxed Boolean directly.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import app.resource.CacheLoadingState;
import app.resource.CacheLoadState;
import kotlin.ResultKt;

/**
 * Suspend lambda giving true only for a CacheLoadingState; null and all other states give false.
 */
public final class IsSignedInTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public IsSignedInTask(final int arity, final Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Creating a fresh instance per call keeps the captured value private to that single
      // evaluation.
      IsSignedInTask lambda = new IsSignedInTask(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // A non-CacheLoadState argument throws ClassCastException at this cast; null is allowed
      // through.
      return ((IsSignedInTask)this.create((CacheLoadState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CacheLoadState state = (CacheLoadState)this.value;
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Invoked via invoke, the result is Unit, so nothing is thrown on that path.
      ResultKt.throwOnFailure(result);
      boolean matches;
      if (state == null) {
         matches = false;
      } else if (state instanceof CacheLoadingState) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }
}
