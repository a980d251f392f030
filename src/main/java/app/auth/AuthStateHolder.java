package app.auth;

import app.activity.ResultLauncher;
import app.core.AnalyticsReporter;
import app.core.ImportState;
import app.core2.TaggedHolder;
import app.coroutine2.SuspendingStage;
import app.dispatch.CoroutineDispatchers;
import app.flow.CacheIntervalTicker;
import app.flow2.MutableCacheState;
import app.html2.AllFilter;
import app.loader.MainDispatcherHolder;
import app.maindispatch.MainDispatcher;
import app.resource.CacheErrorState;
import app.resource.CacheLoadState;
import app.scheduler.DefaultDispatcher;
import app.scope.CacheScope;
import app.settings.CacheFlowSettings;
import app.util.CoroutineHelpers;

import java.util.List;

public final class AuthStateHolder {
   /**
    * Null until assigned; resetAndAwait then skips the launch but still waits.
    */
   public ResultLauncher listener;
   public final List scopes;

   public final CacheFlowSettings primaryConfig;

   public final CacheFlowSettings secondaryConfig;

   public final TaggedHolder storage;

   public final ImportState authDelegate;

   public final AllFilter googleClient;

   public final CacheScope scope;

   public final MutableCacheState state;

   public AuthStateHolder(String name, List scopes, CacheFlowSettings primaryConfig, CacheFlowSettings secondaryConfig, TaggedHolder storage, ImportState authDelegate, AllFilter googleClient) {
      super();
      this.scopes = scopes;
      this.primaryConfig = primaryConfig;
      this.secondaryConfig = secondaryConfig;
      this.storage = storage;
      this.authDelegate = authDelegate;
      this.googleClient = googleClient;
      DefaultDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
      MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
      this.scope = AnalyticsReporter.createScope(mainDispatcher, mainDispatcher);
      this.state = CacheIntervalTicker.newState(0, 3);
   }

   // Replaces the state with a fresh CacheErrorState, starts the launcher with the scopes and waits on the state
   public final Object resetAndAwait(SuspendingStage continuation) {
      MutableCacheState state;
      Object current;
      // Retries until compare-and-set wins against the value just read; the previous state is
      // discarded, whatever it was.
      do {
         state = this.state;
         current = state.getValue();
         CacheLoadState previous = (CacheLoadState)current;
      } while (!state.compareAndSet(current, new CacheErrorState(null, 0.0F, 0, 15)));

      // Read once into a local so a concurrent change cannot slip between the null check and the
      // launch.
      ResultLauncher listener = this.listener;
      if (listener != null) {
         // The array is sized to the list, so an empty scopes list launches with no scopes.
         listener.launch(scopes.toArray(new String[0]));
      }

      // Waits on the state even when nothing was launched.
      return CoroutineHelpers.awaitState(state, continuation);
   }
}
