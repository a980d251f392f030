/*
 * Runs the definition load for one word inside a producer, opening a child coroutine scope so this
 * call returns only after every per-source coroutine launched by loadDefinitionsFlow has finished.
 */
package app.definition

import app.resource.CacheLoadState
import app.space.DefinitionLoader
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope

suspend fun ProducerScope<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>>.collectDefinitions(
  fetchAttempts: Int, wordDefinitionRepository: WordDefinitionRepository, spaceList: List<DefinitionLoader>, word: String
) {
  coroutineScope {
    loadDefinitionsFlow(
      this@collectDefinitions,
      fetchAttempts, wordDefinitionRepository, spaceList, word
    )
  }
}
