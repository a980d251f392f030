/*
 * Answers whether a CacheLoadState is a loading state, packaged as a two-argument suspend
 * function. invoke clones itself through create with the state stored in value, then runs
 * invokeSuspend directly, passing Unit. Since the body has no suspension point, the Boolean is
 * returned synchronously from invoke.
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
 * Two-argument suspend lambda that turns a CacheLoadState into a boolean: true only for a
 * CacheLoadingState, false for null and every other state.
 */
public final class IsSignedInSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public IsSignedInSuspend(final int arity, final Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The state lives in the clone, not in this instance, so one instance can be invoked
      // repeatedly with different states.
      IsSignedInSuspend lambda = new IsSignedInSuspend(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // Only a CacheLoadState or null survives this cast; anything else throws ClassCastException.
      return ((IsSignedInSuspend)this.create((CacheLoadState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CacheLoadState state = (CacheLoadState)this.value;
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // The result passed from invoke is Unit, so this passes; a failed Result would be thrown
      // from here.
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
