/*
 * Loads one source's definitions for a word plus its related forms, appends the pair to the shared
 * list and publishes a Loading snapshot.
 */
package app.definition

import app.nlp.WordResource
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.space.DefinitionLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

suspend fun loadWordDefinition(word: String, label: MutableList<Pair<DefinitionLoader, Any?>>, space: DefinitionLoader,
  output: ProducerScope<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>>,
  fetchAttempts: Int, wordResource: WordResource
) {
  // The word itself comes first, so for "run" with related forms ["ran"], load receives ["run",
  // "ran"].
  val wordList = ArrayList<String>().also { it.add(word) }
  val wordResponse = withContext(Dispatchers.Default) {
    wordResource.relatedForms(word)
  }
  wordList.addAll(wordResponse)
  label.add(Pair(space, space.load(wordList)))
  // toList sends a copy, so later additions by other sources do not change this sent state.
  output.send(CacheLoadingState(label.toList(), version = fetchAttempts))
}
