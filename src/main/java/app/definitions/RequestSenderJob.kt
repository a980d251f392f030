/*
 * Looks up the examples state for a path and collects it, discarding every emitted value.
 */
package app.definitions

import app.store.getFlowValue
import kotlinx.coroutines.flow.collect

class RequestSenderJob(
    private val viewModel: DefinitionsViewModel,
    private val path: String
) {
    suspend operator fun invoke() {
        val state = viewModel.examplesDeferred.getFlowValue(path)
        state.collect()
    }
}
