package app.definition

import app.html2.logVerbose
import app.resource.CacheLoadState
import app.resource.ErrorResource
import app.state.transformState
import app.space.DefinitionLoader
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow

/**
 * Loads [word] from [sources] into [collector], each state joined to the results kept from before
 * ([kept]). A failing source ends the load in an error state that keeps what was loaded: the local
 * dictionaries not loaded by then are asked once more, and the failing source stays missing, so
 * the next attempt asks it again.
 */
suspend fun WordDefinitionRepository.loadWords(
    word: String,
    fetchAttempts: Int,
    sources: List<DefinitionLoader>,
    collector: MutableStateFlow<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>>,
    kept: List<Pair<DefinitionLoader, Any?>>,
    tag: String,
) {
    var loaded: List<Pair<DefinitionLoader, Any?>> = emptyList()
    try {
        channelFlow { collectDefinitions(fetchAttempts, this@loadWords, sources, word) }.collect { state ->
            loaded = state.data.orEmpty()
            collector.value = state.transformState { kept + it }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logVerbose("Load failed: $e", tag)
        val done = loaded.map { it.first }
        val local = sources.filter { it is sources.Source && it !in done }
        val rest = local.mapNotNull { source -> runCatching { Pair<DefinitionLoader, Any?>(source, source.load(listOf(word))) }.getOrNull() }
        collector.value = ErrorResource(e, true, kept + loaded + rest, version = fetchAttempts)
    }
}
