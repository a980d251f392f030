package app.common

import app.definitions.DefinitionsViewModel
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.state.transformState
import app.state.wrapState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Takes the look-up states of [word] (its flow in WordDefinitionRepository.stateByWord) into the
 * definitions list. [kind] 11 is the only kind: a loaded state's pages, flattened in order, become
 * the data of the view model's rangeFlow, as DefinitionsViewModel.loadWord does for a cached word.
 */
class WordLookupCollector(val kind: Int, val viewModel: DefinitionsViewModel, val word: String) : FlowCollector<CacheLoadState<*>> {
    override suspend fun emit(value: CacheLoadState<*>) {
        if (value !is CacheLoadedState) return
        @Suppress("UNCHECKED_CAST")
        val line = (value.data as List<Pair<*, *>>).map { page -> page.second as List<*> }.flatten()
        viewModel.rangeFlow.update { old -> wrapState(old.transformState(line)) }
    }
}
