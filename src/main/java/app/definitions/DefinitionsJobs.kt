package app.definitions

import app.cardset2.CardSetRequest
import app.model.CardSet
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.state.transformState
import app.transcription.CardRepository
import app.transcription.CardSetSaveAction
import app.cards.DatabaseManager
import app.transcription.awaitTables
import app.transcription.cardSets
import app.words.WordGroup
import entries.WordEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.PartOfSpeech
import sources.SourceIndex

/** Builds the definitions list from the definitions' state, the display mode and the parts of speech shown. */
class DefinitionsListBuilder(private val viewModel: DefinitionsViewModel) :
    suspend (Any?, Any?, Any?, Any?, Any?) -> CacheLoadState<Any?> {
    override suspend fun invoke(definitions: Any?, mode: Any?, filters: Any?, frequencies: Any?, frequency: Any?): CacheLoadState<Any?> {
        val state = definitions as CacheLoadState<*>
        if (state is EmptyResource) return state
        @Suppress("UNCHECKED_CAST")
        val shown = (filters as List<PartOfSpeech>).toSet()
        // Each source's entries: a look-up's state holds (source, entries) pairs, a reused one the entries alone.
        val bySource = (state.data as? List<*>).orEmpty().mapNotNull { item ->
            when (item) {
                is Pair<*, *> -> Pair(item.first ?: "", (item.second as? List<*>).orEmpty().filterIsInstance<WordEntry>())
                is WordEntry -> Pair(item.names.firstOrNull() ?: "", listOf(item))
                else -> null
            }
        }
        val rows = ArrayList<app.model.ListItemBase>()
        if ((mode as? CacheLoadState<*>)?.data == DefinitionDisplayMode.Merged.ordinal) {
            bySource.flatMap { it.second }.groupBy { it.term.lowercase() }.values.forEach { entries ->
                DefinitionsViewModel.appendSections(WordGroup.merge(entries), shown, rows, bySource.first { it.second.contains(entries.first()) }.first)
            }
        } else {
            bySource.forEach { (source, entries) ->
                entries.forEach { DefinitionsViewModel.appendSections(WordGroup.of(it), shown, rows, source) }
            }
        }
        // A finished look-up without a row is the empty state.
        if (rows.isEmpty() && state is CacheLoadedState) return EmptyResource(version = state.version)
        return state.transformState(rows)
    }
}

/** A word's entries in the loaded dictionaries. */
class WordDetailsLoader(private val viewModel: DefinitionsViewModel) : suspend (String) -> List<WordEntry> {
    override suspend fun invoke(word: String): List<WordEntry> =
        viewModel.definitionsRepository.value.value.data.orEmpty().flatMap { it.findEntries(listOf(word)) }
}

/**
 * Looks the current word up again each time the dictionaries finish loading (the new ones are asked too); the
 * state they had when the screen opened is left to the screen's own look-up.
 */
class DefinitionsStartupTask(private val viewModel: DefinitionsViewModel) : suspend (CoroutineScope) -> Unit {
    private val opened = viewModel.definitionsRepository.value.value
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.definitionsRepository.value.collect { state ->
            if (state is CacheLoadedState && state !== opened) {
                // A look-up cancelled while still in define() could cancel the new one's job there: it ends first.
                viewModel.loadJob?.cancelAndJoin()
                viewModel.queryFlow.value?.let { viewModel.startLoading(it) }
            }
        }
    }
}

/** The card sets to save a word into, and whether their list starts expanded. */
class CardSetsPopupTransform(private val viewModel: DefinitionsViewModel) : suspend (Any?, Any?) -> CacheLoadState<Any?> {
    override suspend fun invoke(sets: Any?, expanded: Any?): CacheLoadState<Any?> = CacheLoadedState(Pair(sets, expanded))
}

/** Loads a word's frequency and its definitions. */
class LoadDetailsLambda(private val viewModel: DefinitionsViewModel, private val word: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { StartFetchJob(viewModel, word)() }
        DefinitionLoadJob(viewModel, word)()
    }
}

/** Loads a word's entries (after DelayedRequestJob's pause) and examples. */
class LoadExamplesLambda(private val viewModel: DefinitionsViewModel, private val word: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { DelayedRequestJob(scope, viewModel, word)() }
        RequestSenderJob(viewModel, word)()
    }
}

/** Remembers the word looked up last. */
class WordSearchLambda(private val viewModel: DefinitionsViewModel, private val word: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.settings.put(word, "lastDefinedWord")
    }
}

/** Suggests the dictionaries' words that start with [prefix]. */
class WordHistoryLambda(private val viewModel: DefinitionsViewModel, private val prefix: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.wordSearchState.value = SuggestionsJob(viewModel, prefix)()
    }
}

fun CacheLoadState<*>.attemptCount(): Int = version

/** The words of the index that start with [prefix]. */
fun SourceIndex.wordsWithPrefix(prefix: String): List<String> = index.getWordsWithPrefix(prefix).map { it.word() }.distinct()

val CardRepository.cardSets: Flow<List<CardSet>> get() = cardSets()

/**
 * Saves a word as a new card of the set [setId]: CardSetSaveAction, in the database (the card DAO's
 * createCard, which takes no antonyms and no example spans).
 */
suspend fun CardRepository.saveRecord(
    setId: Long,
    term: String,
    audioFiles: List<String>,
    transcription: List<String>,
    partOfSpeech: PartOfSpeech,
    definitions: List<String>,
    synonyms: List<String>,
    examples: List<Any?>,
    frequency: Any?,
    labels: List<String>,
    @Suppress("UNUSED_PARAMETER") antonyms: List<String>,
) = withContext(Dispatchers.IO) {
    database.awaitTables()
    @Suppress("UNCHECKED_CAST")
    (CardSetSaveAction(this@saveRecord, setId, term, definitions, labels, partOfSpeech, transcription, synonyms,
        ArrayList(examples.map { it.toString() }), frequency as? Double, audioFiles, emptyList<Any>(), null) as suspend DatabaseManager.() -> Any?)
        .invoke(database)
}

/** The dictionaries' state, as the view model reads it. */
val dict.trie.CardSetImporter.state: kotlinx.coroutines.flow.StateFlow<CacheLoadState<List<sources.Source>>> get() = value

val dict.trie.CardSetImporter.cardsState: kotlinx.coroutines.flow.StateFlow<CacheLoadState<List<sources.Source>>> get() = value

/** The repository's state per word, seen as states of any data. */
@Suppress("UNCHECKED_CAST")
val app.definition.WordDefinitionRepository.flows: HashMap<String, kotlinx.coroutines.flow.MutableStateFlow<CacheLoadState<Any?>>>
    get() = stateByWord as HashMap<String, kotlinx.coroutines.flow.MutableStateFlow<CacheLoadState<Any?>>>

val app.definition.WordDefinitionRepository.jobs: HashMap<String, kotlinx.coroutines.Job> get() = activeJobs
