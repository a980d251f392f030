package app.transcription

import app.cards.DatabaseManager
import app.cards.EntityFactory
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.core.CardSetsRemoval
import app.database3.CardSetQuery
import app.database3.MapperAdapter
import app.model.Card
import app.model.CardSet
import app.model.CardSetSettings
import app.resource.CacheLoadState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

/** Every local set with its cards, as the sets table and [CardRepository.cardsFlow] change. */
@Suppress("UNCHECKED_CAST")
fun CardRepository.cardSets(): Flow<List<CardSet>> {
    val queries = database.database.cardSetQueries
    // The "modified since" query from the start of time: every set.
    val sets = flow {
        database.awaitTables()
        emitAll(CardSetQuery(queries, Long.MIN_VALUE, MapperAdapter(EntityFactory(2), queries), 2).asFlow().mapToList(Dispatchers.IO))
    }
    return combine(sets, cardsFlow) { rows, cards ->
        val bySet = (cards as CacheLoadState<Map<Long, List<Card>>>).data.orEmpty()
        rows.map { (it as CardSet).let { set -> set.copy(cards = bySet[set.id].orEmpty()) } }
    }
}

/** Stores [cardSet] with its cards; returns it with its new id. */
suspend fun CardRepository.insertCardSet(cardSet: CardSet): CardSet = withContext(Dispatchers.IO) {
    database.awaitTables()
    @Suppress("UNCHECKED_CAST")
    (SourceLoadAction(cardSet, null) as suspend DatabaseManager.() -> CardSet).invoke(database)
}

/** Stores [cardSet] with its cards (SnapshotLoader's name for [insertCardSet]); returns it with its new id. */
suspend fun CardRepository.save(cardSet: CardSet): CardSet = insertCardSet(cardSet)

/** Creates an empty set named [name]; returns its id. */
suspend fun CardRepository.createCardSet(name: String): Long {
    val now = Clock.System.now()
    return insertCardSet(CardSet(0, "", name, now, now, emptyList(), emptyList(), UUID.randomUUID().toString(),
        CardSetSettings("", null), false, emptyList())).id
}

/** Deletes the set [id] with its cards. */
suspend fun CardRepository.removeCardSet(id: Long) = withContext(Dispatchers.IO) {
    database.awaitTables()
    database.database.transaction(body = CardSetsRemoval(database, listOf(id)))
}
