/*
 * Evaluates one CacheLoadState per call. invoke first makes a new lambda carrying the value
 * through create, then runs its body directly. The body returns without suspending, so a caller
 * collecting a flow gets the boxed Boolean back immediately rather than the suspension marker.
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
 * Maps a CacheLoadState to a boolean without suspending: CacheLoadingState yields true, anything
 * else, null included, yields false.
 */
public final class IsSignedInFlow extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public IsSignedInFlow(final int arity, final Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A new instance per value keeps this lambda reusable; the original instance's value field
      // is left untouched.
      IsSignedInFlow lambda = new IsSignedInFlow(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // The cast requires a CacheLoadState or null; any other type throws ClassCastException here.
      return ((IsSignedInFlow)this.create((CacheLoadState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CacheLoadState state = (CacheLoadState)this.value;
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // The incoming result is Unit from invoke, so nothing is thrown on that path; only a failure
      // Result would be rethrown.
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
