package app.sync2

import frequency.QueryResultCollector
import app.transcription.awaitTables
import kotlinx.coroutines.flow.first

class UndefinedFrequencyLoader(private val owner: CardLoader) {
    /**
     * Suspends until the tables exist; throws if the database could not be opened.
     */
    suspend operator fun invoke() {
        // Waits for the first matching repository state before reading the cards.
        owner.store.database.awaitTables()
        owner.store.database.cardDao.selectCardsWithUndefinedFrequency()
            .collect(QueryResultCollector(3, owner))
    }
}
