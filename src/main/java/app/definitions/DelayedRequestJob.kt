/*
 * Waits 200 ms, then collects the word-details state for a path into a new FileRoot built from the
 * same scope and view model.
 */
package app.definitions

import app.flows.collectState
import app.query.CardUpdateQuery
import app.store.getFlowValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedRequestJob(
    private val scope: CoroutineScope,
    private val viewModel: DefinitionsViewModel,
    private val path: String
) {
    suspend operator fun invoke() {
        // Cancelling during the pause skips the lookup.
        delay(200)
        val fileRoot = viewModel.wordDetailsDeferred.getFlowValue(path)
        val fileRoot2 = FileRoot(scope, viewModel, path)
        fileRoot.collectState(CardUpdateQuery(2), fileRoot2)
    }
}
