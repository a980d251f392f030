package app.sync2

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.coroutine2.SuspendingStage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SyncInitializer(
    private val manager: CardSetSyncWorker,
    completion: Continuation<Unit>?
) : SuspendingStage(completion), TwoArgSuspendFunction {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Restore the last sync info from the stored preferences
        val prefs = manager.preferences
        // A missing date becomes 0L, so the last sync date is always set.
        val dateMillis = prefs.data.dataStore.getValue().get(
            longPreferencesKey("LAST_SYNC_DATE_KEY")
        ) as Long?
        manager.setLastSyncDate(
            OptionalLongs.of(dateMillis ?: 0L)
        )
        val prefs2 = manager.preferences
        val userId = prefs2.data.dataStore.getValue().get(
            stringPreferencesKey("LAST_SYNC_USER_ID")
        ) as String?
        manager.setLastSyncUserId(userId ?: "")
        // Running only when the session call succeeds with a non-null value; failure or no session
        // means Off.
        if (asSuccess(manager.authProvider.getSession())?.value != null) {
            manager.setState(SyncStateRunning(null))
        } else {
            manager.setState(SyncStateOff)
        }
        // State is set before these launches; this method returns without waiting for them.
        CoroutineScopes.launch(scope, StatusWatchStarter(manager, null))
        CoroutineScopes.launch(scope, PollingStarter(manager, null))
        CoroutineScopes.launch(scope, ExpiryStarter(manager, null))
        CoroutineScopes.launch(scope, IoSyncTask(manager, null))
    }
}
