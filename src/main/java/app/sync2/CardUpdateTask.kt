package app.sync2

import app.coroutine2.SuspendingStage
import app.state.appendLongText
import kotlin.coroutines.Continuation

class CardUpdateTask(
    private val repository: CardRepository,
    private val card: Card,
    private val timestamp: Long,
    private val userId: Long?,
    completion: Continuation<Unit>?
) : SuspendingStage(completion), Callback {
    /**
     * Returns as soon as the work is launched and never waits for the card update to finish.
     */
    override suspend operator fun invoke() {
        val tok: String = appendLongText(card.id, "updateCard_")
        // Both completions are null because the work runs on its own in the repository scope, not
        // chained to this task.
        val stage = CardUpdateWork(
            repository = repository,
            workId = tok,
            timestamp = timestamp,
            params = CardUpdateParams(
                card = card,
                userId = userId,
                completion = null
            ),
            completion = null
        )
        // Fire and forget in the repository's scope
        CoroutineScopes.launch(repository.scope, stage)
    }
}
