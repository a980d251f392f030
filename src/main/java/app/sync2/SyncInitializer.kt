/*
 * Restores the last sync date and user id from the worker's stored preferences, sets the worker's
 * state to running or off from the account manager's current state, then launches the status
 * watcher, polling, expiry and IO sync tasks as separate coroutines in the given scope.
 */
package app.sync2

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Instant

class SyncInitializer(
    private val manager: CardSetSyncWorker,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Restore the last sync info from the stored preferences
        val prefs = manager.preferences
        val dateMillis = prefs.data.value.get(
            longPreferencesKey("LAST_SYNC_DATE_KEY")
        ) as Long?
        manager.lastSyncDate = Instant.fromEpochMilliseconds(
            dateMillis ?: 0L
        )
        val prefs2 = manager.preferences
        val userId = prefs2.data.value.get(
            stringPreferencesKey("LAST_SYNC_USER_ID")
        ) as String?
        manager.lastSyncUserId = userId ?: ""
        // Running is chosen only when asLoaded returns a non-null holder whose value is also
        // non-null.
        if (asLoaded(manager.accountManager.currentState())?.value != null) {
            manager.setState(SyncStateRunning(null))
        } else {
            manager.setState(SyncStateOff)
        }
        // These launches run concurrently, and invoke returns without waiting for them.
        scope.launch { StatusWatcher(manager)() }
        scope.launch { PollingStarter(manager)() }
        scope.launch { ExpiryStarter(manager)() }
        scope.launch(block = IoSyncTask(manager))
    }
}
