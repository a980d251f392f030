/*
 * Suspend lambda that turns a DatabaseManager into the result of manager.dao.observe(), with no
 * suspension. Every invoke builds a copy through create holding the manager and runs it with Unit,
 * so the DAO's return value goes straight back; it matches FetchCollector step for step.
 */
package app.sync2;

import app.cards.DatabaseManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object source;

   public StatusCollector(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object source, Continuation completion) {
      StatusCollector collector = new StatusCollector(2, completion);
      collector.source = source;
      return collector;
   }

   @Override
   public final Object invoke(Object source, Object completion) {
      // Passing anything but a DatabaseManager fails the cast with ClassCastException.
      return ((StatusCollector)this.create((DatabaseManager)source, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      DatabaseManager manager = (DatabaseManager)this.source;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed Result before reading the DAO.
      ResultKt.throwOnFailure(result);
      return manager.dao.observe();
   }
}
