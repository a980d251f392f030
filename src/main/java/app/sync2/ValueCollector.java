/*
 * Suspend predicate over a JobState that answers with isCancelled() as a Boolean, the same test as
 * DoneFilter, and never suspends. create stores the state in a fresh copy and invoke runs it with
 * Unit at once. Example: EmptyDoneState.a and PendingState.a both give false, since both answer
 * isCancelled with false.
 */
package app.sync2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValueCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object source;

   public ValueCollector(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object source, Continuation completion) {
      ValueCollector collector = new ValueCollector(2, completion);
      collector.source = source;
      return collector;
   }

   @Override
   public final Object invoke(Object source, Object completion) {
      return ((ValueCollector)this.create((JobState)source, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      JobState state = (JobState)this.source;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return Boolean.valueOf(state.isCancelled());
   }
}
