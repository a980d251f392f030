/*
 * Holds the settings for one sign-in setup (scopes, two config paths, storage, a delegate and a
 * client object) together with a state flow and a coroutine scope. resetAndAwait is the only
 * behaviour here. It forces the state back to a fresh CacheLoadingState, then fires the
 * activity-result launcher with the scopes if one has been attached. It then suspends through
 * CoroutineHelpers.awaitState on that same flow. The listener must be assigned from outside before
 * a reset can launch anything.
 */
package app.auth;

import androidx.activity.result.ActivityResultLauncher;
import kotlinx.coroutines.CoroutineScopeKt;
import app.core.ImportState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import app.ticker.CacheIntervalTicker;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.html2.AllFilter;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.resource.CacheLoadingState;
import app.resource.CacheLoadState;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import okio.Path;
import app.util.CoroutineHelpers;

import java.util.List;

public final class AuthStateHolder {
   /**
    * Stays null until outside code assigns it; while null, resetAndAwait still resets and waits
    * but launches nothing.
    */
   public ActivityResultLauncher listener;
   public final List scopes;

   public final Path primaryConfig;

   public final Path secondaryConfig;

   public final Object storage;

   public final ImportState authDelegate;

   public final AllFilter googleClient;

   public final CoroutineScope scope;

   public final MutableStateFlow state;

   public AuthStateHolder(String name, List scopes, Path primaryConfig, Path secondaryConfig, Object storage, ImportState authDelegate, AllFilter googleClient) {
      super();
      this.scopes = scopes;
      this.primaryConfig = primaryConfig;
      this.secondaryConfig = secondaryConfig;
      this.storage = storage;
      this.authDelegate = authDelegate;
      this.googleClient = googleClient;
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      // The scope runs on the main dispatcher, so work launched in it runs on the UI thread.
      this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
      this.state = CacheIntervalTicker.INSTANCE.range(0, 3);
   }

   // Replaces the state with a fresh CacheLoadingState, starts the launcher with the scopes and waits on the state
   public final Object resetAndAwait(Continuation continuation) {
      MutableStateFlow state;
      Object current;
      // This is a compare-and-set retry loop. If another writer changes the value between getValue
      // and compareAndSet, the swap fails and the loop rereads, so the new loading state always
      // replaces the latest value. The cast makes a non-CacheLoadState value throw
      // ClassCastException.
      do {
         state = this.state;
         current = state.getValue();
         CacheLoadState previous = (CacheLoadState)current;
      } while (!state.compareAndSet(current, new CacheLoadingState(null, 0.0F)));

      ActivityResultLauncher listener = this.listener;
      if (listener != null) {
         // The scopes list is copied into a String array; an element that is not a String would
         // make toArray throw ArrayStoreException.
         listener.launch(scopes.toArray(new String[0]));
      }

      // The flow is read before the launch but is the same object, so the wait observes whatever
      // the launcher's result writes into it. The call may return the coroutine-suspended marker.
      return CoroutineHelpers.awaitState(state, continuation);
   }
}
