package app.sync2

import frequency.QueryResultCollector
import kotlinx.coroutines.flow.first
import repository.RepositoryStatePredicate

class UndefinedFrequencyLoader(private val owner: CardLoader) {
    /**
     * Suspends until a matching state arrives; first throws if the flow completes without one.
     */
    suspend operator fun invoke() {
        // Waits for the first matching repository state before reading the cards.
        owner.repositoryState.flow.first(RepositoryStatePredicate(2, null))
        owner.store.database.cardDao.selectCardsWithUndefinedFrequency()
            .collect(QueryResultCollector(3, owner))
    }
}
