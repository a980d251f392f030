package mapping

import app.resource.CacheLoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.state.transformState

/** The dictionaries' loading state as the screen reads it: the names of the loaded dictionaries. */
class MappedState(private val source: Flow<*>, @Suppress("unused") val kind: Int) : Flow<CacheLoadState<List<String>>> {
    override suspend fun collect(collector: FlowCollector<CacheLoadState<List<String>>>) =
        source.collect { state ->
            @Suppress("UNCHECKED_CAST")
            collector.emit((state as CacheLoadState<List<sources.Source>>).transformState { list -> list.map { it.name } })
        }
}
