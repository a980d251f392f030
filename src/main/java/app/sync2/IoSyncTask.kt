package app.sync2

import app.coroutine2.SuspendingStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

class IoSyncTask(
    private val manager: CardSetSyncWorker,
    completion: Continuation<Unit>?
) : SuspendingStage(completion), TwoArgSuspendFunction {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Moves the progress update onto the IO dispatcher and suspends this task until it
        // returns.
        CoroutineScopes.withContext(Dispatchers.IO, CardProgressUpdate(manager, null), this)
    }
}
