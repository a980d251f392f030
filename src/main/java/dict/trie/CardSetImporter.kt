package dict.trie

import sources.Source as Dictionary
import app.flow2.MutableCacheState
import app.net.DslDictionary as DslDict
import app.resource.CacheLoadingState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.CacheLoadState as ResourceState
import app.state.copyLoaded as toLoaded
import app.state.hasItems
import app.state.items
import app.state.transformState
import okio.Path.Companion.toPath
import app.wordlist.WordListDictionary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path

class CardSetImporter(
    private val basePath: Path,
    private val localStorage: LocalSource,
    private val fileStorage: FileSystem
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val state = MutableCacheState<List<Dictionary>>()
    private val _dictionaries = MutableStateFlow(false)
    private val emptyState = MutableStateFlow<ResourceState<List<Dictionary>>>(EmptyResource())

    init {
        scope.launch { runLoop() }
    }

    /** The dictionaries loaded so far; loading until every file of the folder was tried. */
    val value: StateFlow<ResourceState<List<Dictionary>>> get() = state

    /** Deletes a dictionary's file and its index file, and drops it from the list. */
    fun delete(path: Path) {
        fileStorage.delete(path)
        fileStorage.delete((path.toString() + "_index").toPath())
        state.update { current -> current.transformState { list -> list.filter { it.path != path } } }
    }

    /** Loads the folder again: files added since the last run are loaded too. */
    fun run() {
        scope.launch { runLoop() }
    }

    private suspend fun runLoop() {
        // waits while another load is marked as running
        while (!_dictionaries.compareAndSet(false, true)) {
            // Suspends until the flag is false. compareAndSet lets only one waiter claim it; the
            // others wait again.
            _dictionaries.filter { !it }.first()
            if (_dictionaries.compareAndSet(false, true)) {
                break
            }
        }
        processPaths()
        _dictionaries.compareAndSet(true, false)
    }

    suspend fun processPaths() {
        // Shows loading, with the items already loaded, when there is no state yet or when it already holds items.
        if (state.value?.hasItems ?: true) {
            state.update { CacheLoadingState(it.items) }
        }
        // A missing or unlistable base directory counts as empty and ends as an empty loaded list.
        val paths = fileStorage.listOrNull(basePath) ?: emptyList()
        if (paths.isEmpty()) {
            state.update { CacheLoadedState(emptyList()) }
            return
        }
        for (path in paths) {
            // Paths already in state are skipped, so a rerun loads only new files.
            val loaded = state.value.items?.firstOrNull { it.path == path }
            if (loaded == null) {
                val dictionary: Dictionary? = when {
                    // The suffix match has no dot, so any name ending in these letters matches.
                    path.name.endsWith("dsl") -> DslDict(localStorage.fileSystem, path)
                    path.name.endsWith("wordlist") -> WordListDictionary(localStorage.fileSystem, path)
                    else -> null
                }
                if (dictionary != null) {
                    try {
                        dictionary.load()
                        state.update { CacheLoadingState(it.items.orEmpty() + listOf(dictionary)) }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        // a dictionary that fails to load is removed from disk
                        fileStorage.delete(dictionary.path)
                    }
                }
            }
        }
        // Marks loading as finished and keeps every dictionary added above.
        state.update { it.toLoaded(it.items.orEmpty()) }
    }
}
