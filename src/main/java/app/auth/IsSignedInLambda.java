/*
 * Implements a yes/no test over a CacheLoadState as a Kotlin suspend lambda. A call to invoke
 * routes through create, which copies the argument into a new instance. invokeSuspend then reads
 * that copy and finishes in one step with a boxed Boolean, so no continuation is ever resumed
 * later.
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
 * Suspend lambda of arity 2 whose result is true only when the captured state is a
 * CacheLoadingState; null gives false.
 */
public final class IsSignedInLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public IsSignedInLambda(final int arity, final Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Arity 2 matches the two-argument Function2 shape: the state plus the completion
      // continuation.
      IsSignedInLambda lambda = new IsSignedInLambda(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public Object invoke(Object state, Object completion) {
      // Passing a value of another type fails here with ClassCastException; null passes the cast
      // and later yields false.
      return ((IsSignedInLambda)this.create((CacheLoadState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CacheLoadState state = (CacheLoadState)this.value;
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Called from invoke the result is always Unit, so this does not throw on that path.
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
