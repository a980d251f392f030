/*
 * Collects one word's state from the word cache with a WordLookupCollector.
 */
package app.definitions

import app.common.WordLookupCollector
import app.resource.EmptyResource
import kotlinx.coroutines.flow.MutableStateFlow

class WordLookupJob(
    private val viewModel: DefinitionsViewModel,
    private val word: String
) {
    suspend operator fun invoke() {
        val definitionsRepository = viewModel.wordCache
        val stateByWordField = definitionsRepository.stateByWord
        // Creates an EmptyResource flow on the first lookup, and later lookups of the same word
        // reuse it.
        val stateByWordEntry = stateByWordField.getOrPut(word) {
            MutableStateFlow(EmptyResource())
        }
        stateByWordEntry.collect(WordLookupCollector(11, viewModel, word))
    }
}
