/*
 * Suspend lambda bound to one CardSetPushResponse. Invoked with a DatabaseManager, it builds a
 * PushStarter from the value 3, that response and the manager, and runs it through the manager's
 * DatabaseSet with transaction(false, ...). It does not suspend, and invoke always returns Unit.
 */
package app.sync2;

import app.cards.DatabaseManager;
import app.database.DatabaseSet;
import app.space.CardSetPushResponse;
import app.space.PushStarter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StartSyncCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object source;
   public final CardSetPushResponse sink;

   public StartSyncCollector(CardSetPushResponse sink, Continuation completion) {
      super(2, completion);
      this.sink = sink;
   }

   @Override
   public final Continuation create(Object source, Continuation completion) {
      // Each call gets a copy sharing the same response, with the manager stored in source.
      StartSyncCollector collector = new StartSyncCollector(this.sink, completion);
      collector.source = source;
      return collector;
   }

   @Override
   public final Object invoke(Object source, Object completion) {
      StartSyncCollector collector = (StartSyncCollector)this.create((DatabaseManager)source, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // invokeSuspend's result is dropped; invoke returns Unit either way.
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      DatabaseManager manager = (DatabaseManager)this.source;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed Result is rethrown before any transaction is opened.
      ResultKt.throwOnFailure(result);
      PushStarter starter = new PushStarter(3, this.sink, manager);
      DatabaseSet database = manager.getDatabase();
      database.transaction(false, starter);
      return Unit.INSTANCE;
   }
}
