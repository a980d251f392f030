package app.sync2

import app.cardset.CardSetRepository
import app.model.Card
import app.state.concat as appendLongText

class CardUpdateTask(
    private val repository: CardSetRepository,
    private val card: Card,
    private val timestamp: Long,
    private val userId: Long?,
) : suspend () -> Unit {
    /**
     * Returns as soon as the work is launched and never waits for the card update to finish.
     */
    override suspend operator fun invoke() {
        val tok: String = appendLongText(card.id, "updateCard_")
        // The work runs on its own in the repository's scope, not chained to this task.
        val stage = CardUpdateWork(
            repository = repository,
            workId = tok,
            timestamp = timestamp,
            params = CardUpdateParams(
                card = card,
                userId = userId,
            ),
        )
        // Fire and forget in the repository's scope
        repository.postUpdate(stage)
    }
}
