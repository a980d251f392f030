package app.transcription

import app.cards.DatabaseManager
import app.model.Card
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Waits until the database's tables exist; throws the error that kept them from being made. */
suspend fun DatabaseManager.awaitTables() {
    val state = updates.first { it is CacheLoadedState || it is ErrorResource }
    if (state is ErrorResource) throw state.error
}

/**
 * Merges the card list and the set-to-card rows into each set's cards, once the tables exist. A
 * relation row whose card is gone (the LEFT JOIN gives it null columns) is dropped.
 */
fun cardsBySet(manager: DatabaseManager, cards: Flow<List<Card>>, setRows: Flow<List<Pair<Long, Card>>>): Flow<CacheLoadState<Map<Long, List<Card>>>> =
    flow {
        manager.awaitTables()
        emitAll(combine(cards, setRows) { allCards, rows ->
            val ids = allCards.mapTo(HashSet()) { it.id }
            CacheLoadedState(rows.filter { it.second.id in ids }.groupBy({ it.first }, { it.second }))
        })
    }
