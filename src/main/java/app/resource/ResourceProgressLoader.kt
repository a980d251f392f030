package app.resource

import app.state.copyError
import app.state.copyLoaded
import app.state.copyLoading
import app.html2.logError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Loading → loaded → (error) states while collecting a progress flow
 * whose last item is the loaded data.
 */
internal class ResourceProgressLoader(
    /** The entry the emitted states are derived from. */
    val initialValue: CacheLoadState<Any?>,
    /** The flow that loads the data. */
    val progress: Flow<Any?>,
) {
    suspend fun loadWithProgress(
        collector: FlowCollector<CacheLoadState<Any?>>,
    ) {
        try {
            collector.emit(
                initialValue
                    .copyLoading(),
            )

            // Keeps the latest item of the progress flow.
            var captured: Any? = null
            // Only the last item is kept. Earlier progress items are overwritten and never
            // emitted.
            progress.collect { item ->
                captured = item
            }

            // An empty progress flow and a null last item both end here and become an error state.
            val data = captured
                ?: throw RuntimeException(
                    "loadResourceWithProgress: loaded data is null",
                )
            collector.emit(initialValue.copyLoaded(data))
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown rather than turned into an error state.
            throw e
        } catch (e: Throwable) {
            logError(e.message ?: "", "loadResource")
            e.printStackTrace()
            // The error state is always shared here, unlike ResourceEmitter, which takes the flag
            // from its caller.
            collector.emit(
                initialValue.copyError(e, shared = true),
            )
        }
    }
}
