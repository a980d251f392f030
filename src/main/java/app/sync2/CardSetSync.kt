package app.sync2

import app.cards.DatabaseManager
import app.cards.EntityFactory
import app.core.CardSetsRemoval
import app.database3.CardSetQuery
import app.database3.MapperAdapter
import app.model.Card
import app.model.CardSet
import app.space.CardSetPushInput
import app.space.SpaceRepository
import app.space.toCardSet
import app.space.toPushDto
import app.transcription.awaitTables
import kotlinx.coroutines.CancellationException
import kotlinx.datetime.Instant

/**
 * One pull or push of the card sets between the database and the Space backend. [paused] tells
 * whether sync was paused (a set open in the editor): a pull that finds it so writes nothing.
 * [pulled] holds the backend's modification date of each set a pull wrote, by backend id: such a set,
 * unchanged since, is not sent back.
 */
class CardSetSync(
    private val manager: DatabaseManager,
    private val spaceRepository: SpaceRepository,
    private val pulled: MutableMap<String, Instant>,
    private val paused: () -> Boolean,
) {
    /**
     * Stores the sets changed on the backend after [since] and drops the local copies of sets the
     * backend no longer holds. A local set changed later than the backend's copy is kept (the push
     * sends it).
     */
    suspend fun pull(since: Instant) {
        manager.awaitTables()
        val answer = spaceRepository.pull(since)
        if (paused()) throw CancellationException("sync paused")
        val local = allSets()
        val removed = local.filter { it.remoteId.isNotEmpty() && it.remoteId !in answer.cardSetIds }.map { it.id }
        if (removed.isNotEmpty()) manager.database.transaction(body = CardSetsRemoval(manager, removed))
        for (remote in answer.cardSets) {
            val old = local.firstOrNull { it.remoteId == remote.id || it.creationId == remote.creationId }
            if (old != null && old.modificationDate > remote.modificationDate) continue
            if (old != null) manager.database.transaction(body = CardSetsRemoval(manager, listOf(old.id)))
            // The set keeps the backend's date (inserting its cards dates it by the last card), in
            // the database's milliseconds.
            val inserted = manager.articleDao.insert(remote.toCardSet())
            val date = remote.modificationDate.toEpochMilliseconds()
            manager.database.cardSetQueries.updateModificationDate(date, inserted.id)
            pulled[remote.id!!] = Instant.fromEpochMilliseconds(date)
        }
    }

    /**
     * Sends the sets new or changed after [lastPush] (the start of the last push that went through),
     * with the backend ids of every local set and [since], the backend change the client holds
     * everything up to; stores the ids the backend gives to new sets and cards. Returns the backend's
     * latest change: the push went through, so the client now holds every change up to it.
     */
    suspend fun push(lastPush: Instant, since: Instant): Instant {
        manager.awaitTables()
        val sets = allSets()
        val changed = sets.filter { set ->
            set.remoteId.isEmpty() || set.cards.any { it.remoteId.isEmpty() } ||
                set.modificationDate > lastPush && pulled[set.remoteId] != set.modificationDate
        }
        val answer = spaceRepository.push(CardSetPushInput(changed.map { it.toPushDto() },
            sets.map { it.remoteId }.filter { it.isNotEmpty() }, since))
        if (answer.cardSetIds.isNullOrEmpty() && answer.cardIds.isNullOrEmpty()) return answer.latestModificationDate
        // The answer's ids go to the database in one transaction (StartSyncCollector's PushStarter).
        @Suppress("UNCHECKED_CAST")
        (StartSyncCollector(answer, null) as suspend (DatabaseManager) -> Unit).invoke(manager)
        return answer.latestModificationDate
    }

    /** Every local set with its cards, read now. */
    private fun allSets(): List<CardSet> {
        val queries = manager.database.cardSetQueries
        return CardSetQuery(queries, Long.MIN_VALUE, MapperAdapter(EntityFactory(2), queries), 2).executeAsList().map { row ->
            val set = row as CardSet
            val ids = manager.database.cardSetToCardRelationQueries.selectCardIds(set.id).executeAsList()
            set.copy(cards = manager.cardDao.selectByIds(ids).executeAsList().map { it as Card })
        }
    }
}
