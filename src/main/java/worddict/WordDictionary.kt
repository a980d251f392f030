package worddict

import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import dict.trie.CardSetImporter
import entries.WordEntry
import kotlinx.coroutines.CancellationException

/** A word's usage examples. */
class ExamplesResult(val examples: List<String>?)

/** The usage examples of words, from the examples of every sense in the loaded dictionaries. */
class WordDictionary(private val dictionaries: CardSetImporter) {
    suspend fun getExamples(word: String): CacheLoadState<ExamplesResult> = try {
        val entries = dictionaries.value.value.data.orEmpty().flatMap { it.findEntries(listOf(word)) }
        CacheLoadedState(ExamplesResult(entries.flatMap(WordEntry::examples).distinct()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorResource(e, true)
    }
}

private val WordEntry.examples: List<String> get() = definitions.values.flatten().flatMap { it.examples }
