package app.streams

import app.resource.CacheLoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** The items of [flow]'s list data (none without data); [kind] 1 is the only kind. */
class ResourceItemsFlow(val flow: Flow<CacheLoadState<*>>, val kind: Int) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) =
        flow.map { (it.data as? List<*>)?.toList() ?: emptyList() }.collect(collector)
}
