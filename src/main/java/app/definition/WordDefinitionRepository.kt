/*
 * Keeps one state flow of definition results per word and decides, on each define call, whether to
 * reuse it or start a new load. Sources come from two providers, and those already present in the
 * word's result list are skipped. Any running job for the word is cancelled and joined, then a new
 * job loads the missing sources into the same flow.
 */
package app.definition

import app.compose.helpers.Collections
import app.html2.logVerbose
import app.nlp.RemoteApi
import app.progress.asProgressFlow
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.space.DefinitionLoader
import app.state.toLoadingState
import dict.trie.CardSetImporter
import app.di.ServiceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

  class WordDefinitionRepository(
  val settingsFlow: ServiceRepository, val preferences: CardSetImporter,
  val remoteApi: RemoteApi
) {
  
  val scope = Collections.io(Dispatchers.Main, Dispatchers.Main)
  
  val stateByWord = HashMap<String, MutableStateFlow<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>>>()
  val activeJobs = HashMap<String, Job>()
  
  init {
    scope.launch {
      settingsFlow.active
        .map { it.map { it } }
        .collectLatest {}
    }
  }
  
  suspend fun define(word: String): Flow<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>> {
    val tag = "WordDefinitionRepository.define"
    val spaceList: List<DefinitionLoader> = settingsFlow.state.value.values().orEmpty()
    val dictList: List<DefinitionLoader> = preferences.value.values().orEmpty()
    val spaces = spaceList + dictList
    
    // The first call for a word creates its flow with EmptyResource, and later calls share that
    // same flow.
    val collector = stateByWord.getOrPut(word) {
      MutableStateFlow<CacheLoadState<List<Pair<DefinitionLoader, Any?>>>>(
        EmptyResource()
      )
    }
    val label = collector.value.values().orEmpty()
    val sources = label.map { it.first }
    val filteredSpaces = spaces.filter { it !in sources }
    
    // A finished state that already covers every source can be reused as is
    val value = collector.value
    // Reuse needs a Loaded or Loading state and no source absent from the current results, so one
    // newly added source forces a new load.
    val reuse = (value is CacheLoadedState || value is CacheLoadingState) &&
            filteredSpaces.isEmpty()
    
    // Attempts grow only when loading anew from an unfinished state: attempts 2, not reused and
    // not finished gives 3; otherwise the count stays.
    val fetchAttempts = if (!reuse && !value.isFinished()) {
      value.attempts() + 1
    } else {
      value.attempts()
    }
    
    if (collector.value.isLoading())
      collector.update {
        it.withLoading(false)
      }
    
    if (reuse) {
      logVerbose("Going to reuse resource state $value", tag)
      return collector.asProgressFlow(fetchAttempts)
    }
    collector.update {
      it.toLoadingState(fetchAttempts = fetchAttempts)
    }
    var previous = activeJobs[word]
    // The map is read again after each join, so the loop ends only when the job stored for the
    // word is null or completed.
    while (previous != null && !previous.isCompleted) {
      previous.cancelAndJoin()
      previous = activeJobs[word]
    }
    
    // Only the missing sources are loaded, with the existing results passed along, and the job is
    // stored so the next call can cancel it.
    activeJobs[word] = scope.launch {
     loadWords(
       word, fetchAttempts, filteredSpaces, collector, label, tag
     )
    }
    return collector.asProgressFlow(fetchAttempts)
  }
  
}
