/*
 * Serves as the body of the transaction that CardSetDao.insert opens, so the card-set row and its
 * cards are written in one transaction, and insert copies the id left in insertedId into the
 * CardSet it returns.
 */
package app.appset

import app.cards.DatabaseManager
import app.cash.sqldelight.TransactionWithoutReturn
import app.model.CardSet
import kotlin.jvm.internal.Ref

/** Inserts a card set row, puts its new id in insertedId, then inserts its cards into it. */
class CardSetInsertTransaction(
    private val repository: DatabaseManager,
    private val cardSet: CardSet,
    private val insertedId: Ref.LongRef,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        val queries = repository.database.cardSetQueries
        queries.insertCardSet(
            cardSet.name,
            cardSet.date.toEpochMilliseconds(),
            cardSet.modificationDate.toEpochMilliseconds(),
            cardSet.creationId,
            cardSet.remoteId,
            cardSet.info.description,
            cardSet.info.source,
            cardSet.isAvailableInSearch,
            cardSet.tags,
        )
        // Read straight after the set's insert, before any card insert, so it is the set's own row
        // id; each card below is inserted under this id.
        insertedId.element = queries.lastInsertRowId().executeAsOne()
        for (card in cardSet.cards) {
            repository.cardDao.insertCard(insertedId.element, card, card.creationDate, card.modificationDate)
        }
    }
}
