package app.schedule

import app.html2.logError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs writes after a delay on [dispatcher]; a write scheduled under a key replaces the one still waiting under it. */
class CacheWriter(dispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private val pending = HashMap<String, Job>()

    /** Runs [block] after [delayMillis] unless another write under [key] comes first; a failure goes to [onError], or the log. */
    fun schedule(key: String, delayMillis: Long, onError: ((Throwable) -> Unit)?, block: suspend () -> Unit) {
        synchronized(pending) {
            pending.remove(key)?.cancel()
            pending[key] = scope.launch {
                delay(delayMillis)
                try {
                    block()
                } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    onError?.invoke(e) ?: logError("$e", "CacheWriter")
                }
            }
        }
    }
}
