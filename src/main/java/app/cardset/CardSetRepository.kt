package app.cardset

import app.model.Card
import app.sync2.CardSetStore
import app.sync2.CardUpdateWork
import app.sync2.EditMode
import app.transcription.CardRepository
import app.transcription.awaitTables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The card-set store of the editors (the factory's `cardSetRepository`; CardSetComponent names it
 * CardSetStore): the editors' delayed card saves, which write the card and mark its sets modified
 * for the next sync, over the sync [store], which keeps the stack of what the sets are going through
 * ([EditMode]; the editors hold EDITING while open, and sync waits for it to end).
 */
class CardSetRepository(val cards: CardRepository, val store: CardSetStore) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val pending = HashMap<String, Job>()

    fun modes(): List<EditMode> = store.modes()

    /** The stack of modes, again each time the store's mode changes. */
    val modeFlow: Flow<List<EditMode>> get() = store.stateFlow.map { store.modes() }

    /** The mode on top, or null when the store is idle. */
    fun editMode(): EditMode? = store.editMode().takeIf { it != EditMode.NONE }

    fun currentMode(): EditMode? = editMode()

    fun setEditMode(mode: EditMode) = store.setEditMode(mode)

    fun changeMode(mode: EditMode) = store.changeMode(mode)

    fun exitMode(mode: EditMode) = store.exitMode(mode)

    /** Where the editors post their saves (CardUpdateTask), each run as it is posted. */
    val updater: CardSetRepository get() = this

    fun post(task: suspend () -> Unit) = scope.launch(start = CoroutineStart.UNDISPATCHED) { task() }

    /** Runs [work]; a newer save of the same card ([CardUpdateWork.workId]) before it is done replaces it. */
    fun postUpdate(work: CardUpdateWork) = synchronized(pending) {
        pending.remove(work.workId)?.cancel()
        pending[work.workId] = scope.launch {
            work(this)
            synchronized(pending) { if (pending[work.workId] === coroutineContext[Job]) pending.remove(work.workId) }
        }
    }

    /** Runs [show] for set [id] once the saves posted so far are written (SnapshotLoader: a set just stored). */
    suspend fun load(@Suppress("UNUSED_PARAMETER") id: Long, show: () -> Unit) {
        syncSet()
        show()
    }

    /** Waits for the saves posted so far. */
    suspend fun syncSet() {
        synchronized(pending) { pending.values.toList() }.joinAll()
    }
}

/** Writes [card] and marks the sets that hold it as modified at [timestamp]. */
suspend fun CardRepository.saveCard(card: Card, timestamp: Long) = withContext(Dispatchers.IO) {
    database.awaitTables()
    val db = database.database
    db.transaction {
        db.cardQueries.updateCard(card.creationDate.toEpochMilliseconds(), card.term, card.partOfSpeech, card.transcription,
            card.definitions, card.synonyms, card.examples, card.progress.progressLevel.toLong(),
            card.progress.progressLastMistakeCount.toLong(), card.progress.progressLastLessonDate?.toEpochMilliseconds(),
            card.definitionTermSpans, card.exampleTermSpans, 1L, 1L, timestamp, card.remoteId, card.labels, card.audioFiles,
            card.antonyms, card.id)
        for (setId in db.cardSetQueries.selectAllCardSets(card.id).executeAsList()) {
            db.cardSetQueries.updateModificationDate(timestamp, setId)
        }
    }
}

/** Deletes card [cardId] and marks its sets modified. */
suspend fun CardRepository.deleteCard(cardId: Long, timestamp: Long) = withContext(Dispatchers.IO) {
    database.awaitTables()
    val db = database.database
    db.transaction {
        for (setId in db.cardSetQueries.selectAllCardSets(cardId).executeAsList()) {
            db.cardSetQueries.updateModificationDate(timestamp, setId)
        }
        db.cardSetToCardRelationQueries.deleteByCardId(cardId)
        db.cardQueries.deleteCard(cardId)
    }
}
