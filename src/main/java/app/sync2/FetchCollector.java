/*
 * Suspend lambda that, given a DatabaseManager, returns whatever manager.dao.observe() gives,
 * without suspending. create stores the manager in a fresh copy, and invoke runs that copy
 * immediately with Unit so the DAO's result comes straight back to the caller.
 */
package app.sync2;

import app.cards.DatabaseManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FetchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object source;

   public FetchCollector(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object source, Continuation completion) {
      FetchCollector collector = new FetchCollector(2, completion);
      collector.source = source;
      return collector;
   }

   @Override
   public final Object invoke(Object source, Object completion) {
      // The cast fails with ClassCastException if anything other than a DatabaseManager is passed.
      return ((FetchCollector)this.create((DatabaseManager)source, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      DatabaseManager manager = (DatabaseManager)this.source;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed Result before the DAO is touched.
      ResultKt.throwOnFailure(result);
      return manager.dao.observe();
   }
}
