/*
 * Owns a background sync job and the collaborators it needs: the database manager, the sync store,
 * the scheduler, the dispatcher and a date formatter. The constructor seeds a shared state flow
 * with a paused state that wraps EmptyDoneState with no work pending. It then launches
 * SelectOutdatedSpansCoroutine on a Default-dispatcher scope backed by a supervisor job, and the
 * getters hand out the flow, the scheduler and the store.
 */
package app.sync2;

import app.cards.DatabaseManager;
import app.html2.DateFormatter;
import app.scheduling.SyncDispatcher;
import app.scheduling.SyncScheduler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CardSyncController {
   public final DateFormatter cache;
   public final SyncScheduler scheduler;
   public final DatabaseManager source;
   public final SyncDispatcher dispatcher;
   public final MutableStateFlow<JobState> stateView;
   public final SyncStore store;
   /**
    * One MutableStateFlow is stored here and in stateView, so writes through either field show up
    * in getSyncState.
    */
   public final MutableStateFlow<JobState> stateFlow;

   public CardSyncController(DatabaseManager source, SyncStore store, SyncScheduler scheduler, SyncDispatcher dispatcher, DateFormatter cache) {
      this.source = source;
      this.store = store;
      this.scheduler = scheduler;
      this.dispatcher = dispatcher;
      this.cache = cache;
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      // the background job runs on its own scope
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(defaultDispatcher.plus(job));
      MutableStateFlow<JobState> flow = StateFlowKt.MutableStateFlow(new PausedSyncState(EmptyDoneState.a, false));
      this.stateFlow = flow;
      this.stateView = flow;
      // Every field is assigned before this launch, since the coroutine gets this controller and
      // may run at once on a Default thread.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, completion) -> new SelectOutdatedSpansCoroutine(this).invoke(completion));
   }

   /** The job state, as the sync store's collector reads it. */
   public final StateFlow<JobState> getSyncState() {
      return this.stateView;
   }

   /** The scheduler, which lets the span updates start and opens their sessions. */
   public final SyncScheduler getSpanLimiter() {
      return this.scheduler;
   }

   /**
    * Returns the same store instance passed to the constructor.
    */
   public final SyncStore getCardStore() {
      return this.store;
   }
}
