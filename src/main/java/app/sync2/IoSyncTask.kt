/*
 * Runs the CardProgressUpdate block built from the sync worker on the IO dispatcher, suspending
 * until it completes.
 */
package app.sync2

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class IoSyncTask(
    private val manager: CardSetSyncWorker,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, CardProgressUpdate(manager))
    }
}
