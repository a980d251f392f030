package app.flow

import app.article2.FirstItemStateSaver
import app.article2.ReaderViewModel
import app.prefs.PreferenceStore
import app.resource.CacheLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Saves the reading positions of [viewModel] as they change (StateUpdater collects the store's
 * `loading` into it): each value replaces the save still waiting, which stores the positions in
 * [store] 200 ms later (FirstItemStateSaver).
 */
internal class AnchorSettler(
    @Suppress("unused") private val viewModel: ReaderViewModel,
    private val scope: CoroutineScope,
    private val store: PreferenceStore,
) : FlowCollector<CacheLoadState<Map<String, Int>>> {
    private var pending: Job? = null

    override suspend fun emit(value: CacheLoadState<Map<String, Int>>) {
        pending?.cancel()
        pending = scope.launch { FirstItemStateSaver(store, value).save() }
    }
}
