package app.sync2;

import app.cards.DatabaseManager;
import app.html2.DateFormatter;
import app.scheduling.SyncDispatcher;
import app.scheduling.SyncScheduler;

/**
 * Holds the sync state flow and starts SelectOutdatedSpansCoroutine from the constructor.
 */
public final class CardSyncController {
   public final DateFormatter cache;
   public final SyncScheduler scheduler;
   public final DatabaseManager source;
   public final SyncDispatcher dispatcher;
   public final M9.Z_2 stateView;
   public final SyncStore store;
   public final M9.Z_2 stateFlow;

   public CardSyncController(DatabaseManager source, SyncStore store, SyncScheduler scheduler, SyncDispatcher dispatcher, DateFormatter cache) {
      this.source = source;
      this.store = store;
      this.scheduler = scheduler;
      this.dispatcher = dispatcher;
      this.cache = cache;
      Q9.e_2 defaultDispatcher = J9.P_2.a;
      J9.x0_2 job = J9.F_2.e();
      // the background job runs on its own scope
      S8.a_2 scope = J9.F_2.c(k9.m_2.t(defaultDispatcher, job));
      // The flow starts as an inactive PausedSyncState over EmptyDoneState. stateFlow and
      // stateView are the same object.
      M9.Z_2 flow = M9.O_2.b(new PausedSyncState(EmptyDoneState.a, false));
      this.stateFlow = flow;
      this.stateView = flow;
      // Launched last, after every field is assigned, because the coroutine receives this.
      J9.F_2.z(scope, null, new SelectOutdatedSpansCoroutine(this, null), 3);
   }
}
