/*
 * Drives the definitions screen. searchWord stores the query and filters, then loadWord keeps one
 * state flow per word in wordCache and starts the search, details and examples coroutines,
 * cancelling the earlier ones. The public StateFlows are built in init with combine and stateIn on
 * SharingStarted.Eagerly, so they collect from construction and start from placeholders. init
 * assigns fields in a fixed order, because the first searchWord call already reads several of
 * them. The companion's appendSections turns one WordGroup into rows of the definitions list.
 */
package app.definitions

import analytics.EventReporter
import app.cards.DictionaryOpener
import app.chips.FormChips
import app.loader.LoaderStates
import app.config.AppConfig
import app.core.AnalyticsReporter
import app.definition.CombineTransform
import app.definition.LoadKey
import app.definition.SearchStateHolder
import app.definition.WordDefinitionRepository
import app.flow.CardSetFilterKey
import app.html2.CachedMediaPlayer
import app.html2.Clearable
import app.html2.CoroutineHolder
import app.html2.TimestampHolder
import app.html2.ToastLogger
import app.model.ListItemBase
import app.loader.LoaderState
import app.prefs.HintType as PrefKey
import app.prefs.PreferenceStore
import app.res.Strings
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.resource.LoadedPlaceholder
import app.resource.CacheLoadingState as LoadingResource
import app.resource.AnyLoadState as Resource
import app.setup.ExtraConfig
import app.state.transformState
import app.state.wrapState
import app.streams.ResourceItemsFlow
import app.sync.MappedFlow
import app.textdesc.TextDesc
import app.textdesc.TextDescs
import app.textres.resource
import app.ticker.CacheIntervalTicker
import app.transcription.CardRepository
import app.compose.helpers.AppUtils
import reader.FilterSet
import model.PartOfSpeech
import app.words.PartOfSpeechNames
import app.words.WordGroup
import dict.trie.CardSetImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import worddict.WordDictionary

/**
 * ViewModel for the definitions screen.
 *
 * Loads word definitions and examples and combines them with the
 * user's card sets.
 */
class DefinitionsViewModel(
    restoredState: EntryContent,
    val appConfig: AppConfig,
    val wordCache: WordDefinitionRepository,
    val definitionsRepository: CardSetImporter,
    val cardSetRepository: CardRepository,
    val wordFrequencyDb: DictionaryOpener,
    val examplesRepository: WordDictionary,
    hasLastWord: DefinitionsCallback,
    extraConfig: ExtraConfig,
    val resourceProvider: TimestampHolder,
    val analytics: EventReporter,
    val settings: PreferenceStore,
    val wordSearchState: SearchStateHolder,
    val connectivity: CachedMediaPlayer,
) : CoroutineHolder(), Clearable {

    /** The dictionaries, for the suggestions. */
    val dictionaryRepository: CardSetImporter get() = definitionsRepository

    /** Told the set a word was saved into. */
    @JvmField
    var pendingState: CompletionCallback? = null

    /** Opens the screens the definitions lead to over the tabs (the dictionary settings); the builder sets it. */
    var navigator: app.html2.ScreenRouter? = null

    /** Saves the sense of [item] as a card of [set]. */
    fun saveAsCard(set: app.cardset2.CardSetRequest, item: WordItem): Job =
        scope.launch { ResultCollectorJob(this@DefinitionsViewModel, set, SearchParams.of(item), emptyList<Any?>())() }

    // ---- Internal State ----

    var detailsJob: Job? = null
    /**
     * Overwritten on every searchWord call, with null when the caller passes none.
     */
    var historyFilter: FilterSet? = null
    /**
     * setWordHistoryFilter cancels this before launching a new lookup, so only the newest lookup
     * is left uncancelled.
     */
    var historyJob: Job? = null
    /**
     * loadJob holds the LoadDetailsLambda coroutine and detailsJob the LoadExamplesLambda one,
     * both from the last startLoading call.
     */
    var loadJob: Job? = null

    /**
     * Starts as the restored or remembered word, which may be null; onTryAgainClicked reads it to
     * pick the cached flow to reset.
     */
    val queryFlow: MutableStateFlow<String?>
    val rangeFlow: MutableStateFlow<Resource>
    val pageRangeFlow: MutableStateFlow<Resource>
    val selectedFilterFlow: MutableStateFlow<List<PartOfSpeech>>
    val expandedFlow: MutableStateFlow<Boolean>
    /**
     * Words searched so far, in order: searchWord appends each query, or replaces the list with
     * just that query when asked to clear. Duplicates are kept.
     */
    val sourceFlow: MutableStateFlow<List<String>>

    // ---- Word Definitions + Examples ----

    val definitionsState: StateFlow<Resource>
    val rangeItems: StateFlow<List<Any?>>
    val wordDetailsDeferred: LoaderState<*>
    val examplesDeferred: LoaderState<*>
    val sourceTabs: List<DefinitionDisplayMode>
    val wordHistoryVisible: MutableStateFlow<Boolean>
    val expandCardSetsState: StateFlow<Resource>
    val combinedState: StateFlow<Resource>
    val headerState: StateFlow<Resource>

    init {
        val settingsData = settings.data
        // Optionally start from the last word the user looked up
        var word = restoredState.word
        // The stored lastDefinedWord replaces the restored word only when the callback asks for it
        // and a value exists; otherwise the restored word, possibly null, is kept.
        if (hasLastWord.restoreLastWord) {
            val lastWord = settings.getString("lastDefinedWord")
            if (lastWord != null) {
                word = lastWord
            }
        }
        val filters = restoredState.selectedPartsOfSpeechFilter
        // Only the word changes; the filters stay those of the restored state.
        val state = restoredState.copy(word = word)

        queryFlow = MutableStateFlow(word)
        rangeFlow = CacheIntervalTicker.range(0, 3)
        pageRangeFlow = CacheIntervalTicker.range(0, 3)
        selectedFilterFlow = MutableStateFlow(filters)
        // The empty-result hint starts expanded only when the callback enables it and the
        // DefinitionEmptyResult hint flag is not yet set in settings.
        expandedFlow = MutableStateFlow(
            hasLastWord.showEmptyResultHint && !AppUtils.getHintFlagFromState(
                appPrefs = settings,
                prefKey = PrefKey.DefinitionEmptyResult,
            ),
        )
        sourceFlow = MutableStateFlow(emptyList())

        // DefinitionsListBuilder reruns whenever any of the six inputs changes. The inner combine
        // merges the repository state and the range, keeping the outer call at five flows, the
        // most kotlinx combine's typed overloads accept.
        definitionsState = combine(
            combine(
                definitionsRepository.state,
                rangeFlow,
                CombineTransform(3, null, 1),
            ),
            MappedFlow(settingsData, 4),
            selectedFilterFlow,
            wordFrequencyDb.frequencyState,
            pageRangeFlow,
            DefinitionsListBuilder(this),
        ).stateIn(scope, SharingStarted.Eagerly, LoadedPlaceholder(0, 3))

        rangeItems = ResourceItemsFlow(rangeFlow, 1)
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

        wordDetailsDeferred = LoaderStates.createScope(WordDetailsLoader(this))
        examplesDeferred = LoaderStates.createScope(ExamplesLoader(this))

        sourceTabs = listOf(
            DefinitionDisplayMode.BySource,
            DefinitionDisplayMode.Merged,
        )

        // Must be assigned before the searchWord call below, because loadWord updates it.
        wordHistoryVisible = MutableStateFlow(false)

        val initialWord = state.word
        if (initialWord != null) {
            // Runs only when a word was restored or remembered: searchWord puts it into the
            // still-empty sourceFlow and starts loading it. Everything loadWord and startLoading
            // touch is assigned above this line.
            searchWord(initialWord, state.selectedPartsOfSpeechFilter)
        }
        scope.launch(block = DefinitionsStartupTask(this))

        expandCardSetsState = combine(
            cardSetRepository.cardSets,
            CardSetFilterKey(
                6,
                settingsData,
                "expandCardSetsPopup",
            ),
            CardSetsPopupTransform(this),
        ).stateIn(scope, SharingStarted.Eagerly, LoadedPlaceholder(0, 3))

        combinedState = combine(
            wordDetailsDeferred.state,
            examplesDeferred.state,
            CombineTransform(3, null, 2),
        ).stateIn(scope, SharingStarted.Eagerly, LoadedPlaceholder(0, 3))

        headerState = MappedFlow(wordSearchState.state, 3)
            .stateIn(scope, SharingStarted.Eagerly, LoadedPlaceholder(0, 3))
    }

    /**
     * searchWord sets the query, filters and history filter, then loads the word. With
     * applyHistoryFilter false, sourceFlow is left as it was. Example: with sourceFlow at [cat],
     * searching dog gives [cat, dog], or just [dog] when clearHistoryFilter is true.
     */
    fun searchWord(
        searchQuery: String,
        filters: List<PartOfSpeech> = emptyList(),
        historyFilter: FilterSet? = null,
        applyHistoryFilter: Boolean = true,
        clearHistoryFilter: Boolean = false,
    ) {
        val queryFlowState = sourceFlow
        queryFlow.update { searchQuery }
        selectedFilterFlow.value = filters
        this.historyFilter = historyFilter
        loadWord(searchQuery)
        if (applyHistoryFilter) {
            if (clearHistoryFilter) {
                queryFlowState.update { listOf(searchQuery) }
            } else {
                queryFlowState.update { current -> current + searchQuery }
            }
        }
    }

    /**
     * Returns null for any resource that is not an ErrorResource; for errors,
     * appConfig.alternateTexts picks the standard or the alternate text.
     */
    fun headerErrorFor(res: Resource): TextDesc? {
        val d1 = appConfig.alternateTexts
        return if (res !is ErrorResource) null else {
            if (!d1) {
                TextDescs.resource(Strings.definitionsError)
            } else {
                TextDescs.resource(Strings.definitionsErrorAlternate)
            }
        }
    }

    fun startLoading(entry: String) {
        ToastLogger.verbose(
            message = "Start Loading $entry",
            tag = "DefinitionsVM.load",
        )
        // Both earlier jobs are asked to stop before the new ones launch, so an earlier word's
        // details and examples do not keep loading alongside the new word's. cancel does not wait
        // for them to finish.
        detailsJob?.cancel()
        loadJob?.cancel()
        loadJob = scope.launch(LoadKey(entry), block = LoadDetailsLambda(this, entry))
        detailsJob = scope.launch(block = LoadExamplesLambda(this, entry))
    }

    // ---- Word Definitions ----

    fun loadWord(query: String) {
        // Each call hides word history, then finds or creates the word's flow in wordCache.flows,
        // so repeated searches for one word share one flow.
        wordHistoryVisible.update { false }
        val holder = wordCache
        val lastJson = holder.flows
        var flow = lastJson[query]
        if (flow == null) {
            flow = MutableStateFlow<Resource>(LoadedPlaceholder(0, 3))
            lastJson[query] = flow
        }
        val current = flow.value
        // A load for this word is already running
        if (current is LoadingResource) {
            // Returning here also skips startLoading, so the jobs already running for this word
            // are kept.
            return
        }
        scope.launch(Dispatchers.IO, block = WordSearchLambda(this, query))
        startLoading(query)
        // A newly created flow holds a LoadedPlaceholder, so a first search returns here and
        // rangeFlow waits for fresh results.
        if (current !is CacheLoadedState) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val pages = current.data as List<Pair<*, *>>
        // The second element of each page is its item list, and the lists are joined in page
        // order. Example: pages (a, [x, y]) and (b, [z]) give [x, y, z].
        val line = pages.map { page -> page.second as List<*> }.flatten()
        // The range state is rebuilt from these cached items, so they show while the search
        // launched above runs.
        rangeFlow.update { old ->
            wrapState(old.transformState(line))
        }
    }

    fun setWordHistoryFilter(query: String?) {
        // The old lookup is cancelled even when the new query is null or empty, so such a query
        // only stops it.
        historyJob?.cancel()
        historyJob = null
        val lastWord = query ?: return
        if (lastWord.length == 0) {
            return
        }
        historyJob = scope.launch(Dispatchers.IO, block = WordHistoryLambda(this, lastWord))
    }

    fun onTryAgainClicked() {
        AnalyticsReporter.sendEvent(
            "Definitions.onTryAgainClicked",
            LinkedHashMap<String, Any>(),
            null,
            analytics,
        )
        // Without a current word, the click only sends the analytics event.
        val word = queryFlow.value
        if (word != null) {
            val holder = wordCache
            // At the current word's entry the loop stores a placeholder with the attempt count
            // raised by one (2 becomes 3) and removes the entry. It leaves the loop right after
            // that removal. loadWord below then creates a new flow and starts a fresh load instead
            // of returning early on a loading state.
            for ((key, value) in holder.flows.entries) {
                if (key != word) {
                    holder.jobs[word]?.cancel()
                } else {
                    val nextAttempt = value.value.attemptCount() + 1
                    value.value = LoadedPlaceholder(nextAttempt, 1)
                    holder.flows.remove(key)
                    break
                }
            }
            loadWord(word)
        }
    }

    fun toggleWordHistory() {
        // The event name reflects the state before the toggle: showWordHistory when history was
        // hidden.
        AnalyticsReporter.sendEvent(
            if (wordHistoryVisible.value) {
                "Definitions.hideWordHistory"
            } else {
                "Definitions.showWordHistory"
            },
            LinkedHashMap<String, Any>(),
            null,
            analytics,
        )
        wordHistoryVisible.update { !it }
    }

    companion object {
        /**
         * Appends one WordGroup's rows to state and returns whether any were added. Categories are
         * taken in the map's iteration order and kept when entry is empty or contains them. Each
         * kept category gets a GroupHeader even if it has no sections, so any matching category
         * makes the result true. Within a section, rows follow a fixed order: definitions, notes,
         * examples, synonyms.
         */
        @JvmStatic
        fun appendSections(
            source: WordGroup,
            entry: Set<PartOfSpeech>,
            state: ArrayList<ListItemBase>,
            item: Any,
        ): Boolean {
            // startIndex marks where this group's rows begin, so the header rows can be inserted
            // in front of them at the end.
            val startIndex = state.size
            val categories = source.sections
            val forms = source.forms

            val filteredCategories = categories.keys.filter { rank ->
                entry.isEmpty() || entry.contains(rank)
            }

            filteredCategories.forEach { category ->
                val displayName = PartOfSpeechNames.resolve(category)
                state.add(
                    GroupHeader(
                        categoryName = displayName,
                        categoryKey = category,
                        stableId = -1L,
                    ),
                )

                val items = categories[category] ?: emptyList()
                items.forEach { section ->
                    val definitions = section.definitions
                    val synonyms = section.synonyms
                    val examples = section.examples
                    val notes = section.notes

                    // Only the first definition of a section carries its tags
                    definitions.fold(true) { isFirst, def ->
                        state.add(
                            WordItem(
                                definition = def,
                                source = WordItemSource(
                                    group = source,
                                    category = category,
                                    entry = section,
                                ),
                                showTags = isFirst,
                                tags = if (isFirst) section.tags ?: emptyList() else emptyList(),
                            ),
                        )
                        // Returning false means only the first definition of a section gets
                        // showTags true and the section's tags, or an empty list when those are
                        // null.
                        false
                    }

                    if (!notes.isNullOrEmpty()) {
                        val grammarTitle = TextDescs.resource(Strings.notesTitle)
                        state.add(SectionTitle(grammarTitle))

                        notes.forEachIndexed { index, note ->
                            state.add(
                                TagItem(
                                    text = note,
                                    isLast = index == notes.lastIndex,
                                ),
                            )
                        }
                    }

                    if (!examples.isNullOrEmpty()) {
                        val examplesTitle = TextDescs.resource(Strings.examplesTitle)
                        state.add(SectionTitle(examplesTitle))

                        // Examples use the same SynonymRow type as synonyms; only the SectionTitle
                        // above them tells the two apart.
                        examples.forEach { example ->
                            state.add(
                                SynonymRow(
                                    text = example,
                                ),
                            )
                        }
                    }

                    if (!synonyms.isNullOrEmpty()) {
                        val synonymsTitle = TextDescs.resource(Strings.synonymsTitle)
                        state.add(SectionTitle(synonymsTitle))

                        synonyms.forEach { synonym ->
                            state.add(
                                SynonymRow(
                                    text = synonym,
                                ),
                            )
                        }
                    }
                }
            }

            val hasNewItems = state.size - startIndex > 0
            if (hasNewItems) {
                // Each insert shifts this group's rows down. Example: with 5 rows before the call,
                // the WordHeader goes to index 5, an InfoLine to 6, and the ChipList to 7, or to 6
                // when there are no labels.
                state.add(
                    startIndex,
                    WordHeader(source.word, source.details, -1L, item),
                )
                var insertIndex = startIndex + 1

                val labels = source.labels
                if (!labels.isNullOrEmpty()) {
                    val content = labels.joinToString(", ")
                    state.add(
                        insertIndex,
                        InfoLine(
                            text = content,
                            stableId = -1L,
                        ),
                    )
                    insertIndex = startIndex + 2
                }

                if (forms.isNotEmpty()) {
                    val chips = forms.map { form -> FormChips.toChip(form) }
                    state.add(
                        insertIndex,
                        ChipList(chips),
                    )
                }
            }
            return hasNewItems
        }
    }
}
