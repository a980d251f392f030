package app.resource

import app.state.copyError
import app.state.copyLoading
import app.state.copyValue
import app.html2.logError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Loading → Value/Error states for a block-based resource load.
 */
internal class ResourceEmitter(
    /** The entry the emitted states are derived from. */
    val initialValue: CacheLoadState<Any?>,
    /** The block that loads the data. */
    val block: suspend () -> Any?,
    /** Passed on to the error state. */
    val shared: Boolean,
) {
    suspend fun emitTo(collector: FlowCollector<CacheLoadState<Any?>>) {
        collector.emit(
            initialValue.copyLoading(
            ),
        )
        val result = try {
            // The block runs only after Loading is emitted, so collectors see Loading before the
            // Value or Error.
            block()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so a cancelled load ends instead of being emitted as an
            // error state.
            throw e
        } catch (e: Throwable) {
            logError(e.message ?: "", "loadResource")
            e.printStackTrace()
            collector.emit(
                initialValue.copyError(
                    e,
                    shared = shared,
                ),
            )
            return
        }
        collector.emit(
            initialValue.copyValue(
                data = result,
            ),
        )
    }
}
