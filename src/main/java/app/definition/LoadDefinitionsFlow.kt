/*
 * Loads a word's definitions from several sources in parallel and reports progress to a producer
 * channel. A Loading state is sent first and one WordResource is fetched. Then one child coroutine
 * per source adds its result to a shared list. After all children join, a Loaded state with a copy
 * of that list is sent last, all tagged with the same version.
 */
package app.definition

import app.html2.logVerbose
import app.nlp.WordResource
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.space.DefinitionLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadDefinitionsFlow(
  output: ProducerScope<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>>,
  fetchAttempts: Int,
  wordDefinitionRepository: WordDefinitionRepository,
  sources: List<DefinitionLoader>,
  word: String
) {
  val tag = "WordDefinitionRepository.loadDefinitionsFlow"
  val label = ArrayList<Pair<DefinitionLoader, Any?>>()
  val def = ArrayList<Job>()

  output.send(CacheLoadingState(version = fetchAttempts))
  logVerbose("send Loading", tag)
  val wordResource: WordResource = wordDefinitionRepository.remoteApi.fetch()
  for (space in sources) {
    def.add(launch(DefinitionSourceContext(space)) {
      loadWordDefinition(
        word,
        label,
        space,
        output,
        fetchAttempts,
        wordResource
      )
    })
  }
  // Waiting here keeps Loaded after every per-source Loading; with no sources, Loaded follows at
  // once with an empty list.
  def.joinAll()
  output.send(CacheLoadedState(label.toList(), version = fetchAttempts))
  logVerbose("send Loaded", tag)
}
