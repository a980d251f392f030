package app.sync2

import app.cards.DatabaseManager
import app.cards.DictionaryOpener
import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.core2.SpanListAdapter
import app.database3.UndefinedFrequencyTerm
import app.model.Card
import app.text.IntPair
import app.transcription.awaitTables
import auth.session.AuthManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The card sets' sync coordinator: it keeps the stack of modes (editing, syncing, updating spans or
 * frequencies), runs the sync worker while a user is signed in and no set is open in the editor,
 * pushes what the editor changed when editing ends, and, once a sync has run, fills the cards'
 * out-of-date spans and unset term frequencies.
 */
class CardSetStore(
    val databaseManager: DatabaseManager,
    val cardSetSyncWorker: CardSetSyncWorker,
    val dictionaryOpener: DictionaryOpener,
    val authManager: AuthManager,
) {
    private var modeStack: List<EditMode> = emptyList()

    private val mode = MutableStateFlow(EditMode.NONE)

    /** The current mode. */
    val stateFlow: StateFlow<EditMode> = mode

    fun modes(): List<EditMode> = modeStack

    fun currentMode(): EditMode = mode.value

    fun editMode(): EditMode = currentMode()

    @Synchronized
    fun setModes(modes: List<EditMode>) {
        val wasEditing = EditMode.EDITING in modeStack
        modeStack = modes
        mode.value = modes.lastOrNull() ?: EditMode.NONE
        val editing = EditMode.EDITING in modes
        if (editing && !wasEditing) pauseSync()
        if (!editing && wasEditing) resumeSync(push = true)
    }

    /** Makes [mode] current; while a set is being edited, EDITING stays on top and [mode] goes just below it. */
    @Synchronized
    fun enterMode(mode: EditMode) {
        if (mode in modeStack) return
        setModes(if (currentMode() == EditMode.EDITING) modeStack.dropLast(1) + mode + EditMode.EDITING else modeStack + mode)
    }

    @Synchronized
    fun exitMode(mode: EditMode) = setModes(modeStack - mode)

    fun setEditMode(mode: EditMode) = enterMode(mode)

    fun changeMode(mode: EditMode) = enterMode(mode)

    fun switchMode(mode: EditMode) = enterMode(mode)

    /**
     * Starts the sync and the span and frequency updates in [scope]: the worker leaves its first
     * pause (disabled while no one is signed in), the status watcher follows the session, and the
     * sync and push loops run what the worker's state asks for, paced 5 s and 20 s apart.
     */
    fun start(scope: CoroutineScope) {
        this.scope = scope
        resumeSync(push = false)
        scope.launch { StatusWatcher(cardSetSyncWorker)() }
        scope.launch { ExpiryStarter(cardSetSyncWorker)() }
        scope.launch { PollingStarter(cardSetSyncWorker)() }
        scope.launch {
            cardSetSyncWorker.syncState.collect { state ->
                if (state == CardSyncFullSyncing || state == CardSyncPushing) enterMode(EditMode.SYNCING)
                if (state == CardSyncReady || state is CardSyncPaused || state == SyncDisabled) exitMode(EditMode.SYNCING)
            }
        }
        // A change to the sets or cards asks for a push once sync has been idle for a second.
        scope.launch {
            cardSetSyncWorker.syncState.first { it == CardSyncReady }
            changes().collect { scope.launch { IdleTimeout(cardSetSyncWorker)() } }
        }
        // The cards' spans and frequencies are filled once a sync has run (pulled cards come with neither).
        scope.launch(Dispatchers.IO) {
            cardSetSyncWorker.syncState.first { it == CardSyncReady }
            cards().collect { cards ->
                updateSpans(cards.filter { it.needToUpdateDefinitionSpans || it.needToUpdateExampleDefinitionSpans })
                updateFrequencies(cards.filter { it.termFrequency == -2.0 })
            }
        }
    }

    /** The scope [start] runs the sync in, where queued database work ([processItem]) runs too. */
    lateinit var scope: CoroutineScope

    /**
     * Runs [item] (a card's delete) in the database; the sets' and cards' change it makes asks for
     * a push, as every change does.
     */
    suspend fun processItem(item: DelayedStart) = withContext(Dispatchers.IO) {
        databaseManager.awaitTables()
        item.invoke(databaseManager, null)
    }

    private fun pauseSync() = cardSetSyncWorker.mutableSyncState.update { if (it is CardSyncPaused) it else CardSyncPaused(it) }

    /** Ends the pause unless a set is still being edited; with [push], a ready worker is asked to push. */
    private fun resumeSync(push: Boolean) {
        if (EditMode.EDITING in modes()) return
        cardSetSyncWorker.resume()
        if (authManager.sessionFlow.value.data == null) cardSetSyncWorker.setState(SyncDisabled)
        else if (push && cardSetSyncWorker.syncState.value == CardSyncReady) cardSetSyncWorker.toState(CardSyncNeedsPush(null))
    }

    /** A signal at each write to the sets or cards tables. */
    private fun changes() = callbackFlow {
        val listener = Query.Listener { trySend(Unit) }
        databaseManager.driver.addListener("DBCardSet", "DBCard", listener = listener)
        awaitClose { databaseManager.driver.removeListener("DBCardSet", "DBCard", listener = listener) }
    }

    /** Every card, again after each change of the cards table. */
    @Suppress("UNCHECKED_CAST")
    private fun cards() = flow {
        databaseManager.awaitTables()
        emitAll(databaseManager.cardDao.getAllCards().asFlow().mapToList(Dispatchers.IO))
    }.let { it as kotlinx.coroutines.flow.Flow<List<Card>> }

    /** Stores where each card's term stands in its definitions and examples. */
    private fun updateSpans(cards: List<Card>) {
        if (cards.isEmpty()) return
        enterMode(EditMode.UPDATING_SPANS)
        val adapter = SpanListAdapter()
        for (card in cards) {
            databaseManager.driver.execute(null, "UPDATE DBCard SET definitionTermSpans = ?, exampleTermSpans = ?, " +
                "needToUpdateDefinitionSpans = 0, needToUpdateExampleDefinitionSpans = 0 WHERE id = ?", 3) {
                bindString(0, adapter.encode(card.definitions.map { termSpans(card.term, it) }))
                bindString(1, adapter.encode(card.examples.map { termSpans(card.term, it) }))
                bindLong(2, card.id)
            }
        }
        databaseManager.driver.notifyListeners("DBCard")
        exitMode(EditMode.UPDATING_SPANS)
    }

    /** Fills unset term frequencies from the word-frequency database; a word it lacks gets -1 (undefined). */
    private suspend fun updateFrequencies(cards: List<Card>) {
        if (cards.isEmpty()) return
        enterMode(EditMode.UPDATING_FREQUENCY)
        val terms = cards.map { UndefinedFrequencyTerm(it.id, it.term) }
        val frequencies = Ref.ObjectRef<List<Number>>()
        frequencies.element = terms.map { dictionaryOpener.fetch(it.term.lowercase()) ?: -1.0 }
        CardFrequencyUpdater(terms, frequencies).invoke(databaseManager)
        databaseManager.driver.notifyListeners("DBCard")
        exitMode(EditMode.UPDATING_FREQUENCY)
    }
}

/** The start and end offsets of each whole-word occurrence of [term] in [text], ignoring case. */
fun termSpans(term: String, text: String): List<IntPair> {
    if (term.isBlank()) return emptyList()
    return Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(term.trim()) + "(?![\\p{L}\\p{N}])", RegexOption.IGNORE_CASE)
        .findAll(text).map { IntPair(it.range.first, it.range.last + 1) }.toList()
}

/** The coordinator under the name the sync coroutines give it (ProcessSyncItemCoroutine's owner). */
typealias CardRepository = CardSetStore
