/*
 * Suspend predicate that answers true for a JobState that is not done, by negating isDone().
 * create stores the state in a fresh copy, and invoke runs that copy at once with Unit, so the
 * answer returns without suspending. For example, PendingState.a gives true and EmptyDoneState.a
 * gives false.
 */
package app.sync2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotDoneFilter extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;

   public NotDoneFilter(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object state, Continuation completion) {
      NotDoneFilter filter = new NotDoneFilter(2, completion);
      filter.state = state;
      return filter;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      return ((NotDoneFilter)this.create((JobState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JobState state = (JobState)this.state;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed Result is rethrown rather than read.
      ResultKt.throwOnFailure(result);
      return Boolean.valueOf(state.isDone() ^ true);
   }
}
