package app.sync2;

import app.cards.CardRepository;
import app.cards.DatabaseManager;
import app.database.DatabaseSet;
import app.sync2.SyncStateOff;
import app.model.CardSet;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that gives the database a SyncStateOff task for the owner card set's id and
 * delay, then completes with Unit.
 */
public final class DelayedStart extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object source;
   public final CardSet owner;
   public final long delayMillis;

   public DelayedStart(CardSet owner, long delayMillis, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.delayMillis = delayMillis;
   }

   @Override
   public final Continuation create(Object source, Continuation completion) {
      // owner and delayMillis are carried into each fresh instance, and only source changes per
      // call.
      DelayedStart start = new DelayedStart(this.owner, this.delayMillis, completion);
      start.source = source;
      return start;
   }

   @Override
   public final Object invoke(Object source, Object completion) {
      DelayedStart start = (DelayedStart)this.create((DatabaseManager)source, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The value returned by invokeSuspend is dropped, so invoke always returns Unit.
      start.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      DatabaseManager manager = (DatabaseManager)this.source;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      CardRepository dao = manager.getCardSetDao();
      long id = this.owner.getId();
      // The task uses the DAO's own manager and database, not the manager passed in as source.
      DatabaseManager daoManager = dao.getDatabase();
      DatabaseSet database = daoManager.getDatabase();
      SyncStateOff task = new SyncStateOff(daoManager, id, this.delayMillis);
      database.transaction(false, task);
      return Unit.INSTANCE;
   }
}
