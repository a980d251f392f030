/*
 * Suspend predicate over a JobState that answers with isCancelled(), boxed as a Boolean, and never
 * suspends. create stores the state in a fresh copy and invoke runs that copy at once with Unit,
 * so the returned value is the answer itself.
 */
package app.sync2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DoneFilter extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;

   public DoneFilter(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object state, Continuation completion) {
      DoneFilter filter = new DoneFilter(2, completion);
      filter.state = state;
      return filter;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      return ((DoneFilter)this.create((JobState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JobState state = (JobState)this.state;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed Result is rethrown here instead of being read as a state.
      ResultKt.throwOnFailure(result);
      return Boolean.valueOf(state.isCancelled());
   }
}
