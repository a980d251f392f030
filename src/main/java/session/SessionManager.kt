package session

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.sync2.CardSetSyncWorker
import app.sync2.CardSyncFullSyncing
import app.sync2.CardSyncPushing
import app.sync2.CardSyncState
import kotlinx.coroutines.flow.StateFlow
import profile.Profile

/**
 * The session as the settings' account update waits on it (app/event/SettingsResetCoroutine):
 * the sign-in [state] and the card-set sync.
 */
class SessionManager(val state: StateFlow<CacheLoadState<Profile>>, val syncer: CardSetSyncWorker)

/** Holds while a sign-in, refresh or sign-out is under way. */
class SessionStateCondition : suspend (CacheLoadState<Profile>) -> Boolean {
    override suspend fun invoke(state: CacheLoadState<Profile>): Boolean = state is CacheLoadingState
}

/** Holds while the card-set sync pulls or pushes. */
class SyncStateCondition : suspend (CardSyncState) -> Boolean {
    override suspend fun invoke(state: CardSyncState): Boolean = state is CardSyncFullSyncing || state is CardSyncPushing
}
