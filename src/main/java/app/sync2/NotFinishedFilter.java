/*
 * Suspend predicate that answers true for a JobState whose isFinished() is false. create stores
 * the state in a fresh copy and invoke runs it at once with Unit, so the Boolean comes back
 * without suspending.
 */
package app.sync2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotFinishedFilter extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;

   public NotFinishedFilter(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object state, Continuation completion) {
      NotFinishedFilter filter = new NotFinishedFilter(2, completion);
      filter.state = state;
      return filter;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      return ((NotFinishedFilter)this.create((JobState)state, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JobState state = (JobState)this.state;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // For EmptyDoneState and PendingState, isFinished comes from AnalyticsReporter, so the
      // answer for those states rests on that class.
      return Boolean.valueOf(state.isFinished() ^ true);
   }
}
