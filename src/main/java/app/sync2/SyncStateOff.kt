package app.sync2

import app.cards.DatabaseManager
import app.cash.sqldelight.TransactionWithoutReturn

/** Sets a card set's modification date (ms), in a transaction of the database (DelayedStart's task). */
class SyncStateOff(private val manager: DatabaseManager, private val setId: Long, private val date: Long) :
    (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) =
        manager.database.cardSetQueries.updateModificationDate(date, setId)
}
