/*
 * Starts a background loader when constructed and exposes its job state as a flow. The constructor
 * builds a scope on the IO dispatcher with a supervisor job and seeds the flow with a paused state
 * that wraps EmptyDoneState and has no work. It then launches UndefinedFrequencyLoader with this
 * loader, and readers observe the flow through getSyncState.
 */
package app.sync2;

import app.cards.DictionaryOpener;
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

public final class CardLoader {
   /**
    * Same object as stateView; both names refer to the one flow built in the constructor.
    */
   public final MutableStateFlow<JobState> stateFlow;
   public final SyncStore store;
   public final DictionaryOpener source;
   public final MutableStateFlow<JobState> stateView;

   public CardLoader(SyncStore store, DictionaryOpener source) {
      this.store = store;
      this.source = source;
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      // the loader runs on its own scope
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));
      MutableStateFlow<JobState> flow = StateFlowKt.MutableStateFlow(new PausedSyncState(EmptyDoneState.a, false));
      this.stateFlow = flow;
      this.stateView = flow;
      // Launch comes last so the coroutine, which may start at once on an IO thread, finds store,
      // source and both flow fields already set.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, completion) -> new UndefinedFrequencyLoader(this).invoke(completion));
   }

   /** The job state, as the sync store's collector reads it. */
   public final StateFlow<JobState> getSyncState() {
      return this.stateView;
   }
}
