package app.sync2

import app.cards.DatabaseManager
import app.core.Logger
import app.transcription.awaitTables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.plus
import kotlin.properties.ReadWriteProperty

/** The modes, as the coordinator's coroutines call them. */
typealias SyncStep = EditMode

/** The reducer of the workers' states onto the modes, as the collecting coroutines call it. */
typealias StateCollector = StateReducer

/**
 * The card sets' sync coordinator: it keeps the stack of modes (editing, syncing, updating spans or
 * frequencies), which StateReducer moves with the states of the sync worker and of the span and
 * frequency workers; it runs the sync worker while a user is signed in and no set is open in the
 * editor, and pushes what the editor changed when editing ends.
 */
class CardSetStore(
    databaseWorker: DatabaseManager,
    syncController: CardSyncController,
    cardSetImporter: CardSetSyncWorker,
    cardLoader: CardLoader,
) {
    val databaseManager = databaseWorker

    val cardSetSyncWorker = cardSetImporter

    /** The span worker: its job state moves UPDATING_SPANS (StateReducer's phase 1). */
    val cardSyncWorker = syncController

    /** The frequency worker: its job state moves UPDATING_FREQUENCY (StateReducer's phase 2). */
    val spanSyncWorker = cardLoader

    /** The current mode; DispatchCallback republishes it at each change of the stack. */
    @JvmField
    val modeFlow = MutableStateFlow(EditMode.NONE)

    /** The current mode. */
    val stateFlow: StateFlow<EditMode> = modeFlow

    @Suppress("UNCHECKED_CAST")
    private var modeStack: List<EditMode> by DispatchCallback(this) as ReadWriteProperty<Any?, List<EditMode>>

    fun modes(): List<EditMode> = modeStack

    fun currentMode(): EditMode = modeStack.lastOrNull() ?: EditMode.NONE

    fun editMode(): EditMode = currentMode()

    @Synchronized
    fun setModes(modes: List<EditMode>) {
        val wasEditing = EditMode.EDITING in modeStack
        modeStack = modes
        val editing = EditMode.EDITING in modes
        if (editing && !wasEditing) pauseSync()
        if (!editing && wasEditing) resumeSync(push = true)
    }

    /** Makes [mode] current (StateReducer places the workers' modes under EDITING). */
    @Synchronized
    fun enterMode(mode: EditMode) {
        if (mode !in modeStack) setModes(modeStack + mode)
    }

    @Synchronized
    fun exitMode(mode: EditMode) = setModes(modeStack - mode)

    fun setEditMode(mode: EditMode) = enterMode(mode)

    fun changeMode(mode: EditMode) = enterMode(mode)

    fun switchMode(mode: EditMode) = enterMode(mode)

    fun setState(step: SyncStep) = enterMode(step)

    fun startSync(step: SyncStep) = enterMode(step)

    /** The mode stack, as the coroutines call it. */
    var pendingSteps: List<SyncStep>
        get() = modes()
        set(steps) = setModes(steps)

    /** Publishes [step] as the current mode if [from] is. */
    fun switchStep(step: SyncStep, from: SyncStep) {
        modeFlow.compareAndSet(from, step)
    }

    /** Runs [block] once [delayMillis] have passed, logging the run under [tag]. */
    suspend fun timedRun(tag: String, delayMillis: Long, block: suspend CoroutineScope.() -> Unit) {
        delay(delayMillis)
        Logger.log("run after " + delayMillis + " ms", tag)
        coroutineScope(block)
    }

    /**
     * Starts the sync in [scope]: the worker leaves its first pause (disabled while no one is signed
     * in; its own start, SyncInitializer, runs the status watcher and the sync and push loops), and
     * the modes follow the workers' states one at a time.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start(scope: CoroutineScope) {
        this.scope = scope
        resumeSync(push = false)
        val modes = scope + Dispatchers.Default.limitedParallelism(1)
        modes.launch { CollectFirstStateCoroutine(this@CardSetStore).invoke() }
        modes.launch { CollectSecondStateCoroutine(this@CardSetStore).invoke() }
        modes.launch { CollectThirdStateCoroutine(this@CardSetStore).invoke() }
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
        if (cardSetSyncWorker.authManager.sessionFlow.value.data == null) cardSetSyncWorker.setState(SyncDisabled)
        else if (push && cardSetSyncWorker.syncState.value == CardSyncReady) cardSetSyncWorker.toState(CardSyncNeedsPush(null))
    }
}
