/*
 * Runs a state check synchronously through the suspend-lambda machinery. invoke builds a fresh
 * instance holding the state and calls invokeSuspend at once with Unit. The boolean therefore
 * comes back boxed in the same call, and the lambda never suspends.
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
 * Predicate lambda over CacheLoadState: returns true for a CacheLoadingState and false for null or
 * any other subtype.
 */
public final class IsSignedInCheck extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public IsSignedInCheck(final int arity, final Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each call makes a new instance, so the captured value is never shared between concurrent
      // invocations.
      IsSignedInCheck lambda = new IsSignedInCheck(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // A first argument that is not a CacheLoadState fails here with ClassCastException before
      // any check runs.
      return ((IsSignedInCheck)this.create((CacheLoadState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CacheLoadState state = (CacheLoadState)this.value;
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Unit is not a failure result, so this passes when the call comes through invoke; a failed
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
