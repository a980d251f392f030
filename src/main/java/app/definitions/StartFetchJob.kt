/*
 * Creates a state from a ResourceFetchJob lookup of the key, then collects that state into the
 * view model's pageRangeFlow.
 */
package app.definitions

import app.state.createMutableState

class StartFetchJob(
    private val viewModel: DefinitionsViewModel,
    private val key: String
) {
    suspend operator fun invoke() {
        val dictionary = viewModel.run {
            createMutableState(null, { ResourceFetchJob(this, key).invoke() })
        }
        viewModel.run {
            dictionary.collect(pageRangeFlow)
        }
    }
}
