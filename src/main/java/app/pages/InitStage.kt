package app.pages

import app.resource.CacheLoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PageStore's first stage: reads the page file at the store's root off the main thread, when there
 * is one, and publishes its list (an empty list without a file). A save that lands meanwhile keeps
 * its own list.
 */
class InitStage(private val store: PageStore) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val loading = store.pagesState.value
        val load = LoadPagesLambda(store, null) as suspend () -> List<Entry>
        val entries = withContext(Dispatchers.IO) { if (store.fileSystem.exists(store.root)) load() else emptyList() }
        store.pagesState.compareAndSet(loading, CacheLoadedState(entries))
    }
}
