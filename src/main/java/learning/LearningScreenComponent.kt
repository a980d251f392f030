/*
 * Runs one card-review session's screen: the session state, a Long, comes back from the state
 * keeper or from initialState. A loader task is published with that state, and restorer and sync
 * coroutines are launched in the component's scope. UI state is held in flows: tabRange carries
 * the load state and finally the SessionResult, typingError carries the last typed-answer error,
 * and isActive follows resume and pause. The private companion functions do the work for the
 * public wrappers: checking typed answers through answerChecker, and building a card's list items,
 * whose ids are diffed against the items of the Outcome already in tabRange. On destroy the
 * component is cleared and the loader's scope is cancelled.
 */
package learning

import analytics.EventReporter
import app.ext.publishState
import app.ext.trackScreen
import app.html2.CachedMediaPlayer
import app.html2.CoroutineHolder
import app.html2.DateFormatter
import app.html2.TimestampHolder
import app.prefs.PreferenceStore
import app.prefs.getBoolean
import app.resource.CacheLoadState
import app.state.resourceStateFlow
import app.text.wrapStringRes
import app.util4.ListItemIds
import app.util2.ScopedTask
import app.screen.TrackedScreen
import app.garvaren.config.Presenter
import app.model.Card
import cards.CardHelpers
import cards.*
import app.transcription.CardRepository
import com.arkivanov.decompose.ComponentContext
import definitions.toViewItem
import ui.text.StringDesc
import events.reportEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import learning.session.AnswerChecker
import learning.session.AudioPlaybackTracker
import learning.session.Outcome
import learning.session.PageRegistry
import app.learning2.SessionFinisher
import app.learning2.SessionLoader
import learning.session.SessionRestorer
import learning.session.SessionSync
import app.model.ListItemBase
import pages.PageDescriptor
import resources.ThemeColors
import app.definitions.AudioFile
import app.learning2.SessionResult
import app.resource.CacheLoadedState
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.lifecycle.doOnPause
import com.arkivanov.essenty.lifecycle.doOnResume
import disposal.Destroyable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.serializer
import learning.callbacks.DestroyAction
import learning.session.MatchList
import learning.session.MessageEvent
import learning.session.MessageHolder
import app.garvaren.config.ConfigData
import app.routes.CardSetRoute
import app.sync2.CardSetStore
import ui.items.ItemSize
import app.definitions.LabeledItem
import ui.items.SectionTitle
import app.definitions.SynonymListItem
import ui.items.TitleItem
import app.definitions.ViewItem
import app.definitions.ViewItemWithLabels
import ui.items.WordItem

/**
 * Main component for the learning screen in the card review session.
 * Implements review logic, state management, and UI event handling for the learning flow.
 */
class LearningScreenComponent(
    initialState: Long,
    private val componentContext: ComponentContext,
    val settingsStore: CardRepository,
    private val resourceProvider: DateFormatter,
    private val progressTracker: TimestampHolder,
    val metrics: EventReporter,
    private val audioFileManager: CachedMediaPlayer,
    private val configHolder: PreferenceStore,
) : CoroutineHolder(),
    ComponentContext by componentContext,
    TrackedScreen {
    var audioPlayer: Presenter? = null

    /**
     * Read by checkTypedAnswer, onOpenDefinitionsClicked and session. While it is null, typed
     * answers are ignored and the definitions action only reports its event.
     */
    var answerChecker: AnswerChecker? = null

    /**
     * A value saved under "STATE" wins over initialState, so a recreated screen resumes the same
     * set. The init block below registers the same key to save it again.
     */
    private var state = componentContext.stateKeeper.consume("STATE", Long.serializer()) ?: initialState

    /**
     * finish replaces this with a loaded SessionResult, which the onClose setter checks for.
     * buildLessonItems reads its result as an Outcome to find the previous items.
     */
    val tabRange = resourceStateFlow(0, 3)

    /**
     * Null means no error is shown. checkTypedAnswer sets it, clearTypingError resets it, and it
     * is exposed read-only as error.
     */
    private val typingError = MutableStateFlow<StringDesc?>(null)

    val isVisible = MutableStateFlow(0)

    val pendingAction = MutableStateFlow<Any?>(null)

    /**
     * Read once from the stored preferences at construction. A missing value counts as true.
     */
    private val soundEnabled =
        MutableStateFlow(configHolder.data.value.getBoolean("playSoundOnTypingCompletion") ?: true)

    /**
     * Maps an index to a position in PageRegistry.pages. getPageForIndex returns null for any key
     * not present.
     */
    private val indexMap: MutableMap<Int, Int> = mutableMapOf()

    /** The session being walked, once its cards are loaded. */
    val sessions = MutableStateFlow<AnswerChecker?>(null)

    /** The match stage's matches. */
    val typeList = MatchList()

    /** Whether the screen is in front. */
    val isActive = MutableStateFlow(false)

    /** The message shown over the session. */
    val errorHandler = MessageHolder()

    val isAudioPlaying = MutableStateFlow(false)

    /** Closes the screen; the root sets it (and it runs at once if the session has already ended). */
    var onClose: (() -> Unit)? = null
        set(value) {
            // The field is stored before the check, so a later onClose from finish reaches the
            // same callback.
            field = value
            // Assigning after the session has ended closes the screen at once. Without this, a
            // callback set after finish had run would never fire.
            if (tabRange.value.data is SessionResult) value?.invoke()
        }

    /** The message of the last wrong answer. */
    val error: StateFlow<StringDesc?> get() = typingError

    val playSoundOnTypingCompletion get() = soundEnabled

    val preferences get() = configHolder

    /**
     * Its scope is cancelled on destroy. publishState(state) on it starts loading the cards, both
     * here in init and in reload.
     */
    private val stateJob =
        ScopedTask.createScope(SessionLoader(this))

    init {
        // Starts loading the cards for the restored or initial state, which is the same call
        // reload makes.
        stateJob.publishState(state)
        // SessionRestorer, given the state, and SessionSync each run as a coroutine block in the
        // component's scope, so both stop with it.
        scope.launch(
            block =
                SessionRestorer(this, state),
        )
        scope.launch(
            block =
                SessionSync(this),
        )
    }

    /**
     * Declared above the next init block: Kotlin runs initializers and init blocks in order, so
     * screenName is already set when trackScreen reads it.
     */
    override val screenName = "Screen_Learning"

    init {
        trackScreen(metrics)
        // Saves the current state when the state keeper asks for it
        componentContext.stateKeeper.register("STATE", Long.serializer()) { state }
    }

    init {
        // isActive is true only between a resume and the next pause.
        lifecycle.doOnResume { isActive.value = true }
        lifecycle.doOnPause { isActive.value = false }
        // The session's work ends with the screen.
        lifecycle.doOnDestroy(DestroyAction(Destroyable { clear(); stateJob.scope.cancel() }))
    }

    /**
     * Asks the player directly rather than reading the isAudioPlaying flow.
     */
    fun audioPlaying(): Boolean = audioFileManager.player.isPlaying

    fun clearTypingError() {
        typingError.value = null
    }

    /**
     * Each wrapper passes this component to a private companion function, which can then reach
     * private members such as typingError, indexMap and progressTracker.
     */
    suspend fun checkTypedAnswer(input: String) = checkTypedAnswer(this, input)

    fun buildLessonItems(card: Card) = buildLessonItems(this, card)

    fun buildDefinitions(card: Card) = buildDefinitions(this, card)

    fun selectAudioFile(file: AudioFile) = onAudioFileClicked(file)

    // The names the screen's other actions (app.learning.ui.ViewModelAction) use.

    /** The session being walked. */
    val session get() = answerChecker

    val analytics get() = metrics

    /** The session's loader and the set it starts from: Navigation.restart runs it again. */
    val navigator get() = stateJob

    val params get() = state

    /** "Back to the set": the activity's root and this screen; MainActivity sets it. */
    var navigation: LearningNavigation? = null

    /** The configuration of the set's screen, which "back to the set" opens. */
    val config: ConfigData get() = CardSetRoute(state)

    /** The sync coordinator, in whose scope a deleted card's database work runs; the factory sets it. */
    lateinit var cardSetStore: CardSetStore

    val clock get() = resourceProvider

    /** The last message the session posted. */
    val messageEvent = MutableStateFlow<MessageEvent?>(null)

    /** Loads the session's cards again and starts it over. */
    fun reload() = stateJob.publishState(state)

    /** Shows the session's [result] and closes the screen. */
    fun finish(result: SessionResult) {
        // Stored before onClose runs. If the callback is not set yet, its setter will see the
        // SessionResult and close when it is assigned.
        tabRange.value = CacheLoadedState(result)
        onClose?.invoke()
    }

    companion object {
        private suspend fun checkTypedAnswer(
            component: LearningScreenComponent,
            input: String,
        ) {
            // With no checker the input is dropped: no event is reported and the current error
            // stays as it was.
            val checker =
                component.answerChecker ?: return

            val isCorrect = checker.check(input)

            if (isCorrect) {
                // The right/wrong event is reported before the error flow changes, with empty
                // parameters.
                reportEvent("Learning.session.typing.check.isRight", mutableMapOf(), null, component.metrics)
            } else {
                reportEvent("Learning.session.typing.check.isWrong", mutableMapOf(), null, component.metrics)
            }

            // A right answer clears any earlier error. A wrong one shows the TYPING_ERROR
            // resource, so a second wrong answer sets the same message again.
            component.typingError.value =
                if (isCorrect) {
                    null
                } else {
                    StringDesc.wrapStringRes(ThemeColors.TYPING_ERROR)
                }
        }

        /**
         * Builds the list in a fixed order: a title for the part of speech, one item per combined
         * word and pronunciation, then the optional synonyms and examples sections. Translations
         * go only on the first word item, so for words [a, b] only a's item carries them.
         */
        private fun buildLessonItems(
            component: LearningScreenComponent,
            card: Card,
        ): ArrayList<ListItemBase> {
            val partOfSpeech = card.partOfSpeech
            val examples = card.examples
            val synonyms = card.synonyms

            val items =
                arrayListOf<ListItemBase>(
                    TitleItem(
                        text = CardHelpers.toStringDesc(partOfSpeech),
                        partOfSpeech = card.partOfSpeech,
                        persistentId = -1L,
                    ),
                    *CardHelpers.combine(
                        main = card.words,
                        subtitle = card.pronunciations,
                    ).mapIndexed { index, word ->
                        ViewItemWithLabels(
                            text = word,
                            translationsToPrimary = if (index == 0) card.translations else emptyList(),
                        )
                    }.toTypedArray(),
                )

            // Synonyms and antonyms block
            if (synonyms.isNotEmpty()) {
                // This section appears only when synonyms is non-empty, so a card with antonyms
                // alone shows none. isLast marks only the final combined entry; with three
                // entries, that is index 2.
                val synonymsAntonymsList = CardHelpers.combine(synonyms, card.antonyms)

                items.addAll(
                    arrayOf<ListItemBase>(
                        SectionTitle(
                            title = StringDesc.wrapStringRes(ThemeColors.SYNONYMS_TITLE),
                            size = ItemSize.SMALL,
                        ),
                        *synonymsAntonymsList.mapIndexed { index, word ->
                            LabeledItem(
                                word = word,
                                size = ItemSize.SMALL,
                                isLast = (index == synonymsAntonymsList.lastIndex),
                            )
                        }.toTypedArray(),
                    ),
                )
            }

            // Meanings are added only inside the examples section. A card with meanings but no
            // examples therefore shows no meanings.
            if (examples.isNotEmpty()) {
                items.addAll(
                    arrayOf<ListItemBase>(
                        SectionTitle(
                            title = StringDesc.wrapStringRes(ThemeColors.EXAMPLES_TITLE),
                            size = ItemSize.SMALL,
                        ),
                        *examples.map { example ->
                            WordItem(
                                text = example,
                                size = ItemSize.SMALL,
                            )
                        }.toTypedArray(),
                        *card.meanings.map { meaning ->
                            SynonymListItem(
                                text = meaning,
                                size = ItemSize.SMALL,
                                barColor = -1,
                                persistentId = -1L,
                                isFirst = false,
                            )
                        }.toTypedArray(),
                    ),
                )
            }

            // The previous items come from the Outcome currently in tabRange. When its result is
            // null, the new items are diffed against an empty list.
            val resultOutcome =
                (component.tabRange.value as CacheLoadState).result() as Outcome?
            val previousResults =
                if (resultOutcome != null) resultOutcome.items else emptyList()

            // Runs after every section is added, so each item in the finished list takes part in
            // the diff. progressTracker is passed through.
            ListItemIds.diffAndAssignIds(items, previousResults, component.progressTracker)

            return items
        }

        private fun getPageForIndex(
            component: LearningScreenComponent,
            index: Int,
        ): PageDescriptor? {
            // -1 stands for no index. Both it and an unmapped index give null rather than a page.
            if (index == -1) return null

            val pageIndex = component.indexMap[index] ?: return null

            return PageRegistry.pages[pageIndex]
        }

        private fun buildDefinitions(
            component: LearningScreenComponent,
            card: Card,
        ): ViewItem? {
            // A card without definitions yields null, not an empty ViewItem.
            if (card.definitions.isEmpty()) return null

            // Each definition becomes one view item, in the card's order.
            val definitions =
                card.definitions.map { word ->
                    word.toViewItem()
                }

            return ViewItem(items = definitions)
        }
    }

    fun onAudioFileClicked(audioFile: AudioFile) {
        // The event is reported first, so it is recorded even if playback fails.
        reportEvent("Learning.onAudioFileClicked", mutableMapOf(), null, metrics)

        val url = audioFile.url

        // Playback starts from the file's url. AudioPlaybackTracker is then launched in the
        // component's scope, which cancels with the screen.
        audioFileManager.playUrl(url)

        scope.launch(
            block =
                AudioPlaybackTracker(this),
        )
    }

    fun onOpenDefinitionsClicked() {
        reportEvent("Learning.onOpenDefinitionsClicked", mutableMapOf(), null, metrics)

        // Prefers the card in the checker's current answer state and falls back to currentCard().
        // With no checker, or no card from either, the click ends here.
        val currentCard =
            answerChecker
                ?.answerState
                ?.value
                ?.card
                ?: answerChecker?.currentCard()
                ?: return

        // SessionFinisher gets this component as its repository and the card chosen above, and
        // runs in the component's scope.
        scope.launch(
            block =
                SessionFinisher(
                    repository = this@LearningScreenComponent,
                    card = currentCard,
                ),
        )
    }
}
