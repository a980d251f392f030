/*
 * Backs the card set editor screen. It restores or takes its initial state, then combines the
 * stored set, an in-memory copy of edited cards and the store's edit mode into cardSetFlow. Edits
 * pass through updateItemById, which copies a card from cardSetFlow into cardSetState before
 * transforming it. Saves go through scheduleSave, which posts a delayed update task to the store's
 * updater. Construction enters editing mode when needed and launches set selection, and the
 * lifecycle's destroy calls clear; the ComponentContext members forward to the given context.
 */
package app.cardset3

import analytics.EventReporter
import app.model.Card
import app.model.CardSet
import app.cardset.CardQueryArgs
import app.cardset.CardSetState
import app.cardset.EditorStateBuilder
import app.prefs.PreferenceStore
import app.cardset.ItemKind
import app.cardset.LoadingStateFlow
import app.cardset.PendingAddAction
import app.cardset.PendingSaveAction
import app.cardset.SelectCardSetCoroutine
import app.cardset.data
import app.common.CardItemAdder
import app.core.AnalyticsReporter.sendEvent
import app.html2.CachedMediaPlayer as AudioPlayerHolder
import app.html2.CoroutineHolder as BaseViewModel
import app.html2.DateFormatter
import app.html2.TimestampHolder
import app.transcription.CardRepository as CardMutationRepository
import app.cards.DictionaryOpener as DictionaryCacheRepository
import app.holder.CardSetStateHolder
import app.analytics.AnalyticsScreen
import app.resource.EmptyResource
import app.prefs.SettingsRepository
import app.util.provideAnalyticsTracker as bindAnalytics
import app.cardset.CardSetRepository
import app.html2.Clearable
import app.sync2.EditMode
import app.sync2.CardUpdateTask
import app.cardset.findCard
import app.cardset.deleteCard
import app.cardset.LocalCardSet
import app.garvaren.config.Presenter
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.ComponentContextFactory
import com.arkivanov.essenty.backhandler.BackHandler
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.statekeeper.StateKeeper
import com.arkivanov.essenty.lifecycle.doOnDestroy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import app.cards.DatabaseManager
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.transcription.CardSetLoadAction
import app.transcription.awaitTables
import model.PartOfSpeech
import app.cardset.CardEnricher
import dict.trie.CardSetImporter
import app.ext.Box

class CardSetComponent(
    initialState: CardSetState,
    val cardRepo: CardMutationRepository,
    val stateHolder: CardSetStateHolder,
    settings: SettingsRepository,
    val store: CardSetRepository,
    context: ComponentContext,
    dictionaries: CardSetImporter,
    private val loaderDeps: DateFormatter,
    private val timestamp: TimestampHolder,
    val analytics: EventReporter,
    private val playerHolder: AudioPlayerHolder,
    private val repository: DictionaryCacheRepository,
    private val inputFactory: PreferenceStore
) : BaseViewModel(), ComponentContext, AnalyticsScreen {

    /**
     * The restored value is read under the key "STATE", the same key registered below, so the two
     * keys must stay equal.
     */
    val uiState: MutableStateFlow<CardSetState> =
        MutableStateFlow(
            context.stateKeeper
                .consume("STATE", CardSetState.serializer())
                ?: initialState
        )

    /**
     * Null until the first edit. It then holds only the cards edited on this screen, not the whole
     * set.
     */
    val cardSetState: MutableStateFlow<CardSet?> = MutableStateFlow(null)

    /**
     * Rebuilt whenever the stored state, the edited copy or the mode list changes, and only the
     * last mode is passed on. It shows EmptyResource until the first collector starts it.
     */
    val cardSetFlow =
        combine(stateHolder.state, cardSetState, store.modeFlow) { s, e, m -> EditorStateBuilder(this).build(s, e, m.lastOrNull()) }
            .stateIn(
                scope,
                SharingStarted.Lazily,
                EmptyResource()
            )

    val loadingState = MutableStateFlow(emptyList<Any>())
    val loadingFlow = LoadingStateFlow(loadingState, 0)

    /**
     * Each add* method appends two entries for the same card: a PendingAddAction, then a
     * PendingSaveAction.
     */
    @JvmField val pendingActions = ArrayList<Any>()
    /**
     * Lets trackItemEdit send one edit event per item kind for the life of this component.
     */
    private val editedItems = LinkedHashSet<CardQueryArgs>()
    /**
     * The settings value is discarded. Combining with it only re-emits the set each time the
     * settings change.
     */
    val itemsFlow = combine(
        cardSetFlow,
        settings.state,
        { set, _ -> set }
    ).stateIn(
        scope,
        SharingStarted.Lazily,
        EmptyResource()
    )

    init {
        // If the store is already in editing mode, a no-op Clearable is added, so clearing does
        // not exit a mode this screen did not enter.
        jobs.add(if (store.editMode() == EditMode.EDITING) Clearable {} else {
            store.setEditMode(EditMode.EDITING)
            Clearable { store.exitMode(EditMode.EDITING) }
        })
        jobs.add(stateHolder)
        // Selection starts from the state as restored or as given.
        scope.launch(
            block = SelectCardSetCoroutine(
                uiState.value,
                this,
                null
            )
        )
    }

    /**
     * Set from outside. While it is null, the navigation callbacks do nothing.
     */
    var listChild: Presenter? = null

    private val childContext: ComponentContext = context

    override val screenName: String = "Screen_CardSet"

    init {
        bindAnalytics(analytics)
        // The cast holds because index 0 of CardSetCallbacks returns uiState.value, which is a
        // CardSetState.
        @Suppress("UNCHECKED_CAST")
        context.stateKeeper.register(
            "STATE",
            CardSetState.serializer(),
            CardSetCallbacks(this, 0) as () -> CardSetState?
        )
    }

    override val backHandler: BackHandler
        get() = childContext.backHandler

    override val stateKeeper: StateKeeper
        get() = childContext.stateKeeper

    override val instanceKeeper: InstanceKeeper
        get() = childContext.instanceKeeper

    override val componentContextFactory: ComponentContextFactory<ComponentContext>
        get() = childContext.componentContextFactory

    // Makes sure the edited card set contains the card with [id], then applies [update] to that card.
    fun updateItemById(id: Long, update: (Card) -> Card) {
        // The do/while(false) below acts as a block that break can leave. It ends with newHolder
        // null when nothing should change.
        var newHolder = cardSetState.value
        val result = cardSetFlow
        do {
            // The first edit seeds the copy with the loaded set minus its cards. If the set is not
            // loaded yet, nothing changes.
            if (newHolder == null) {
                newHolder = result.value.data()?.copy(cards = emptyList()) ?: break
            }
            // The check reads the published copy, so a freshly seeded copy always takes the card
            // from cardSetFlow.
            if (cardSetState.value?.findCard(id) == null) {
                val item = result.value.data()?.findCard(id)
                if (item == null) {
                    // An id missing from the loaded set leaves the edited copy untouched and skips
                    // update.
                    newHolder = null
                    break
                }
                // For example, an edited copy holding card 7 and an update for card 9 becomes [7,
                // 9]. Then only card 9 is transformed.
                newHolder = newHolder.copy(cards = newHolder.cards + item)
            }
            val holder = newHolder
            cardSetState.update { holder }
        } while (false)
        val holder = newHolder ?: return
        // The result is built from holder, not from the state's current value. Any other change to
        // the copy between these two updates is replaced.
        cardSetState.update {
            holder.copy(
                cards = holder.cards.map {
                    if (it.id == id) update(it) else it
                }
            )
        }
    }

    override val lifecycle: Lifecycle
        get() = childContext.lifecycle

    internal fun sendAddItemEvent(c: CardQueryArgs) {
        // filterValues drops a null label, so the event then carries no itemType key.
        sendEvent("CardSet.addItemPressed", mapOf("itemType" to c.label).filterValues { it != null }, null, analytics)
    }

    internal fun trackItemEdit(c: CardQueryArgs) {
        // Only the first edit of each kind sends the event; later edits of that kind are only
        // ignored by the set.
        if (!editedItems.contains(c)) {
            editedItems.add(c)
            sendEvent("CardSet.editItem", mapOf("itemType" to c.label).filterValues { it != null }, null, analytics)
        }
    }

    internal fun sendRemoveItemEvent(c: CardQueryArgs) {
        sendEvent("CardSet.removeItemPressed", mapOf("itemType" to c.label).filterValues { it != null }, null, analytics)
    }

    /**
     * The pending pair is queued before the card changes. addExample and addSynonym follow the
     * same steps with their own kind and CardItemAdder argument.
     */
    internal fun addAntonym(id: Long) {
        sendAddItemEvent(CardQueryArgs.Antonym)
        ItemKind.Antonym.let {
            pendingActions.add(PendingAddAction(it, id))
            pendingActions.add(PendingSaveAction(it, id))
        }
        updateItemById(id, CardItemAdder(5))
    }

    internal fun addExample(id: Long) {
        sendAddItemEvent(CardQueryArgs.Example)
        ItemKind.Example.let {
            pendingActions.add(PendingAddAction(it, id))
            pendingActions.add(PendingSaveAction(it, id))
        }
        updateItemById(id, CardItemAdder(3))
    }

    internal fun addSynonym(id: Long) {
        sendAddItemEvent(CardQueryArgs.Synonym)
        ItemKind.Synonym.let {
            pendingActions.add(PendingAddAction(it, id))
            pendingActions.add(PendingSaveAction(it, id))
        }
        updateItemById(id, CardItemAdder(4))
    }

    internal fun scheduleSave(card: Card, delayMillis: Long = 400L) {
        // The timestamp is taken when the task is posted, not when the delayed save runs.
        val time = loaderDeps.getCurrentTimestamp()
        store.updater.post(CardUpdateTask(store, card, delayMillis, time))
    }

    /** The card repository, which SnapshotLoader saves a set through. */
    val setRepository: CardMutationRepository get() = cardRepo

    /** Edits the stored local set [set] from now on (SnapshotLoader, once the set is saved). */
    fun showSet(set: CardSet) {
        // Switching to LocalCardSet makes the state keeper save the local id. It also lets
        // createCard act on this set.
        uiState.value = LocalCardSet(set.id)
        stateHolder.setLocalState(set.id, set)
    }

    /** The set's state holder, as the select and retry coroutines name it. */
    val cardSetRepository: CardSetStateHolder get() = stateHolder

    /** The set the editor shows (the stored set with its unsaved edits), which ItemUpdateApplier enriches (CardSetCallbacks' kind 6). */
    val setResource = Box(cardSetFlow)

    /** Enriches cards from the loaded dictionaries (ItemUpdateApplier). */
    val cardEnricher = CardEnricher(dictionaries)

    /** Publishes [card] in the edited set and saves it after [delayMillis]. */
    fun updateCard(card: Card, delayMillis: Long = 400L) {
        // The whole card replaces the edited one. The save uses the card as given, not the edited
        // copy.
        updateItemById(card.id) { card }
        scheduleSave(card, delayMillis)
    }

    /** Applies [update] to card [id] and saves the result after the editor's delay (the word card's handlers). */
    fun updateCard(id: Long, update: (Card) -> Card) {
        updateItemById(id, update)
        // This saves the card as it stands after the update. If updateItemById could not find the
        // card, nothing is saved.
        cardSetState.value?.findCard(id)?.let { scheduleSave(it) }
    }

    /**
     * Opens the section of [kind] for the item just added (app/wordcard's StateLambda); the plain
     * screen shows every section open, so nothing is left to open.
     */
    fun expandSection(@Suppress("UNUSED_PARAMETER") kind: ItemKind) {}

    /** Adds an empty card to the shown local set (CardSetLoadAction, in the database), once the set is loaded. */
    suspend fun createCard() {
        // Remote sets are skipped.
        if (uiState.value !is LocalCardSet) return
        // Suspends until the holder reports a loaded set or an error. An error without data
        // returns without adding a card.
        val set = stateHolder.state.first { it is CacheLoadedState || it is ErrorResource }.data ?: return
        // The database work runs on the IO dispatcher, after the tables are ready.
        withContext(Dispatchers.IO) {
            cardRepo.database.awaitTables()
            @Suppress("UNCHECKED_CAST")
            (CardSetLoadAction(set, stateHolder, arrayListOf(""), PartOfSpeech.Undefined, emptyList<String>(), ArrayList<String>(),
                ArrayList<String>(), null) as suspend DatabaseManager.() -> Any?).invoke(cardRepo.database)
        }
    }

    /** Deletes card [id] from the database and the edited copy. */
    fun deleteCard(id: Long) {
        // The card leaves the edited copy at once, and a null copy stays null. The database delete
        // runs later on the component's scope.
        cardSetState.update { set -> set?.copy(cards = set.cards.filter { it.id != id }) }
        scope.launch { cardRepo.deleteCard(id, loaderDeps.getCurrentTimestamp()) }
    }

    init {
        // The screen's scope, its set's collection and its hold on the store's editing mode end with the screen.
        lifecycle.doOnDestroy(::clear)
    }

    /**
     * applyCardUpdate only schedules the save, so the caller must already have put the card into
     * the edited set.
     */
    companion object {
        /** Saves [card], already applied to the edited set, after the editor's delay. */
        fun applyCardUpdate(component: CardSetComponent, card: Card) = component.scheduleSave(card)
    }
}
