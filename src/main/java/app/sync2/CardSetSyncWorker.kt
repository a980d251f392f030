package app.sync2

import auth.session.AuthManager
import app.cards.DatabaseManager
import app.html2.ErrorException as ApiException
import app.html2.AppEnvironment
import app.html2.DateFormatter
import app.core.Logger
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import app.prefs.PreferenceStore
import io.ktor.http.HttpStatusCode
import app.space.SpaceRepository
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.TimeSource

/**
 * Drives card set sync as a full sync (pull) followed by a push, publishing each step through
 * syncState.
 */
class CardSetSyncWorker(
   val authManager: AuthManager,
   val spaceRepository: SpaceRepository,
   val databaseManager: DatabaseManager,
   val preferenceManager: DataStore<Preferences>,
   environment: DateFormatter,
   val preferenceStore: PreferenceStore,
) {
   // Failed full sync attempts in a row; reset after giving up.
   var failedAttempts: Int = 0
   val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
   val mutableSyncState: MutableStateFlow<CardSyncState> = MutableStateFlow(CardSyncPaused(CardSyncNotStarted))
   val syncState: StateFlow<CardSyncState> = mutableSyncState

   var fullSyncStartedAt: Instant = Instant.fromEpochMilliseconds(0L)
   var pushStartedAt: Instant = Instant.fromEpochMilliseconds(0L)
   var lastSyncDate: Instant = Instant.fromEpochMilliseconds(0L)
   var lastSyncUserId: String = ""

   /**
    * Persisted values load asynchronously, so until this runs lastSyncDate is epoch zero and
    * lastSyncUserId is empty.
    */
   init {
      scope.launch {
         SyncInitializer(this@CardSetSyncWorker)(this)
      }
   }

   suspend fun fullSync() {
      val account = authManager.sessionFlow.value.data
      if (!canFullSync() || account == null) {
         return
      }
      // Another user signed in: forget the previous user's sync progress.
      if (lastSyncUserId.length > 0 && lastSyncUserId != account.user.id) {
         // Epoch zero makes the next pull fetch every card set for the new user.
         updateLastSyncDate(Instant.fromEpochMilliseconds(0L))
         preferenceManager.edit { it.clear() }
      }
      val userId = account.user.id
      if (lastSyncUserId != userId) {
         preferenceStore.put(userId, "LAST_SYNC_USER_ID")
         lastSyncUserId = userId
      }
      toState(CardSyncFullSyncing)
      fullSyncStartedAt = Clock.System.now()
      try {
         withContext(Dispatchers.IO) {
            databaseManager.pullCardSets(lastSyncDate)
            // Stored only after the pull succeeds, and the start time is kept rather than the
            // finish time, so changes made during the pull are fetched next time.
            updateLastSyncDate(fullSyncStartedAt)
         }
         // Advance only if nothing else changed the state while the pull ran.
         if (mutableSyncState.value == CardSyncFullSyncing) {
            toState(CardSyncNeedsPush(null))
         }
      } catch (e: Throwable) {
         if (mutableSyncState.value == CardSyncFullSyncing) {
            val attempts = failedAttempts
            // On the third failure in a row (counter already at 2), full sync is given up: the
            // counter resets and a push is tried from Ready. The first two failures set it to 1
            // and 2 and ask for another full sync.
            if (attempts >= 2) {
               failedAttempts = 0
               toState(CardSyncReady)
               scope.launch {
                  push()
               }
            } else {
               failedAttempts = attempts + 1
               toState(CardSyncNeedsFullSync(e))
            }
         }
      }
   }

   suspend fun push() {
      // Push needs a signed-in user and a current state of NeedsPush or Ready.
      if (authManager.sessionFlow.value.data == null ||
         mutableSyncState.value.current() !is CardSyncNeedsPush && mutableSyncState.value.current() != CardSyncReady
      ) {
         return
      }
      toState(CardSyncPushing)
      pushStartedAt = Clock.System.now()
      try {
         withContext(Dispatchers.IO) {
            databaseManager.pushCardSets()
         }
         if (mutableSyncState.value == CardSyncPushing) {
            toState(CardSyncReady)
         }
      } catch (e: Throwable) {
         if (mutableSyncState.value == CardSyncPushing) {
            // This ApiException code sends the worker back to full sync instead of retrying the
            // push.
            if (e is ApiException && e.code == HttpStatusCode.Conflict.value) {
               toState(CardSyncNeedsFullSync(e))
               return
            }
            toState(CardSyncNeedsPush(e))
         }
      }
   }

   fun canFullSync(): Boolean {
      if (authManager.sessionFlow.value.data != null) {
         if (mutableSyncState.value.current() is CardSyncNeedsFullSync || mutableSyncState.value.current() == CardSyncReady) {
            return true
         }
      }
      return false
   }

   fun resume() {
      // resumed() is evaluated once for the log and again inside update.
      Logger.log("toState " + mutableSyncState.value.resumed(), "cardSetSyncWorker")
      mutableSyncState.update { it.resumed() }
   }

   fun toState(state: CardSyncState) {
      Logger.log("toState " + mutableSyncState.value.transitionTo(state), "cardSetSyncWorker")
      mutableSyncState.update { it.transitionTo(state) }
   }

   /**
    * Persisted before the in-memory value, so a failed write leaves lastSyncDate unchanged.
    */
   fun updateLastSyncDate(date: Instant) {
      val millis: Long = date.toEpochMilliseconds()
      preferenceStore.put(millis, "LAST_SYNC_DATE_KEY")
      lastSyncDate = date
   }

   /** The backend's modification date of each set the last pulls wrote, by backend id. */
   private val pulledDates = java.util.concurrent.ConcurrentHashMap<String, Instant>()

   /** The database side of the pull: sync of a paused worker (a set open in the editor) writes nothing. */
   private suspend fun DatabaseManager.pullCardSets(since: Instant) =
      CardSetSync(this, spaceRepository, pulledDates) { mutableSyncState.value is CardSyncPaused }.pull(since)

   /**
    * The database side of the push: it sends what changed since the start of the last push that went
    * through (kept in the sync's own preferences), and brings the client up to the backend's latest
    * change.
    */
   private suspend fun DatabaseManager.pushCardSets() {
      val key = longPreferencesKey("LAST_PUSH_DATE_KEY")
      val lastPush = Instant.fromEpochMilliseconds(preferenceManager.data.first()[key] ?: 0L)
      val latest = CardSetSync(this, spaceRepository, pulledDates) { mutableSyncState.value is CardSyncPaused }.push(lastPush, lastSyncDate)
      val startedAt = pushStartedAt
      preferenceManager.edit { it[key] = startedAt.toEpochMilliseconds() }
      updateLastSyncDate(latest)
   }

   /** The state, as the sync's timers read it. */
   val stateFlow: StateFlow<CardSyncState> get() = syncState

   /** The state, as the settings' account update waits on it (session.SessionManager's syncer). */
   val state: StateFlow<CardSyncState> get() = syncState

   fun setState(state: CardSyncState) = toState(state)

   /** The preferences SyncInitializer restores the last sync from. */
   val preferences: PreferenceStore get() = preferenceStore

   /** The session the status watcher follows. */
   val accountManager: AuthManager get() = authManager

   /** When the last pull started, and the last push, as the pacing loops measure them. */
   val lastSyncTime: TimeSource.Monotonic.ValueTimeMark get() = TimeSource.Monotonic.markNow() - (Clock.System.now() - fullSyncStartedAt)

   val lastUpdateTime: TimeSource.Monotonic.ValueTimeMark get() = TimeSource.Monotonic.markNow() - (Clock.System.now() - pushStartedAt)

   /** The pull, as the sync loop calls it. */
   suspend fun runSync() = fullSync()

   /** The push, as the push loop calls it (the backend then holds the cards as they are now). */
   suspend fun updateSpans() = push()
}
