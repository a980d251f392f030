/*
 * Copies each value of a progress flow into a Compose float state. When the flow completes it sets
 * the state to 1 and calls onFinished. On cancellation it resets the state to 0 and rethrows.
 */
package app.html2

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.CancellationException

class ProgressRunner(
    private val onFinished: () -> Unit,
    private val progress: MutableFloatState
) {

    suspend fun run(progressFlow: Flow<Float>) {
        try {
            progressFlow.collect { progress.floatValue = it }
            // Forces full progress even if the last emitted value was below 1.
            progress.floatValue = 1f
            onFinished()
        } catch (e: CancellationException) {
            // Reset the progress before passing the cancellation on
            progress.floatValue = 0f
            // Rethrowing lets coroutine cancellation continue past this runner.
            throw e
        }
    }
}
