package app.sync2

import app.cash.sqldelight.Query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The sync start's watch of local changes (IoSyncTask runs it on IO): once sync is first idle, a
 * change to the sets or cards asks for a push when sync has been idle for a second.
 */
class CardProgressUpdate(private val owner: CardSetSyncWorker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.syncState.first { it == CardSyncReady }
        callbackFlow {
            val listener = Query.Listener { trySend(Unit) }
            owner.databaseManager.driver.addListener("DBCardSet", "DBCard", listener = listener)
            awaitClose { owner.databaseManager.driver.removeListener("DBCardSet", "DBCard", listener = listener) }
        }.collect { scope.launch { IdleTimeout(owner)() } }
    }
}
