package app.sync2

import app.cardset.CardSetRepository
import app.cardset.saveCard
import app.model.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A card's save, as CardUpdateTask launches it under [workId]: after [timestamp] ms (the editor's
 * delay) it writes the card and marks its sets modified at the time in [params].
 */
class CardUpdateWork(val repository: CardSetRepository, val workId: String, val timestamp: Long, val params: CardUpdateParams) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(timestamp)
        repository.cards.saveCard(params.card, params.userId!!)
    }
}

/** The card to save and the time its save is posted at ([userId], as CardUpdateTask names it). */
class CardUpdateParams(val card: Card, val userId: Long?)
