/*
 * Deletes card sets and the rows tied to them within the caller's transaction. Three DELETE
 * statements run through the drivers, each binding the same id list, and each is followed by a
 * notification to that query group's listeners.
 */
package app.core

import app.cards.DatabaseManager
import app.cash.sqldelight.TransactionWithoutReturn
import app.database.IdListBinder
import app.database.SqlQueries
import app.database3.DbEmitter

/** Deletes the card sets [second] (ids), their relation rows and their cards (SwitchInvoker's kind 9), in a transaction of [first]. */
class CardSetsRemoval(private val first: Any?, private val second: Any?) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
            val dm = first as DatabaseManager
            val ids = second as List<*>
            val cardQueries = dm.database.cardQueries
            // The IN list gets one placeholder per id, so the statement text depends on how many
            // sets are removed.
            val cardArgs = SqlQueries.placeholders(ids.size)
            val cardDriver = cardQueries.driver
            val deleteCards = """
        |DELETE
        |FROM DBCard
        |WHERE id IN (SELECT cardId FROM DBCardSetToCardRelation WHERE setId IN $cardArgs)
        """.trimMargin()
            // This must run before the relation rows are deleted, because its subquery finds the
            // cards only through DBCardSetToCardRelation.
            cardDriver.execute(null, deleteCards, ids.size, IdListBinder(ids, 0))
            cardQueries.notifyListeners(-1729658633, DbEmitter(2))

            val database = dm.database
            val relationQueries = database.cardSetToCardRelationQueries
            val relationArgs = SqlQueries.placeholders(ids.size)
            val relationDriver = relationQueries.driver
            val deleteRelations = """
        |DELETE
        |FROM DBCardSetToCardRelation
        |WHERE setId IN $relationArgs
        """.trimMargin()
            // Once the cards are gone, the links from these sets to them are removed.
            relationDriver.execute(null, deleteRelations, ids.size, IdListBinder(ids, 2))
            relationQueries.notifyListeners(-375498091, DbEmitter(28))

            val cardSetQueries = database.cardSetQueries
            val cardSetArgs = SqlQueries.placeholders(ids.size)
            val cardSetDriver = cardSetQueries.driver
            val deleteCardSets = """
        |DELETE
        |FROM DBCardSet
        |WHERE id IN $cardSetArgs
        """.trimMargin()
            // The sets go last, after the rows that point to them.
            cardSetDriver.execute(null, deleteCardSets, ids.size, IdListBinder(ids, 1))
            cardSetQueries.notifyListeners(-2036987346, DbEmitter(16))
    }
}
