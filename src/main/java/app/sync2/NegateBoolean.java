/*
 * Suspend lambda that returns the logical negation of a Boolean without suspending. create unboxes
 * the argument into a fresh copy and invoke runs that copy at once with Unit, so true gives false
 * and false gives true straight back.
 */
package app.sync2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NegateBoolean extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean value;

   public NegateBoolean(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      NegateBoolean negate = new NegateBoolean(2, completion);
      // Unboxing here throws NullPointerException for a null Boolean, and ClassCastException for
      // any non-Boolean.
      negate.value = (Boolean)value;
      return negate;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      Boolean flag = (Boolean)value;
      return ((NegateBoolean)this.create(flag, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean value = this.value;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return Boolean.valueOf(true ^ value);
   }
}
