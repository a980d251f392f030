package app.definitions

import app.resource.CacheLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the states of the details load of the word [path] that DelayedRequestJob follows. The
 * loader's own state already holds each of them for the screen (the view model's combinedState),
 * so nothing is kept here; [scope] and [viewModel] are what its caller hands it.
 */
class FileRoot(val scope: CoroutineScope, val viewModel: DefinitionsViewModel, val path: String) : FlowCollector<CacheLoadState<Any?>> {
    override suspend fun emit(value: CacheLoadState<Any?>) {}
}
