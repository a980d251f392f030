/*
 * Performs one of two jobs, chosen by which constructor is used. With a DatabaseManager it deletes
 * a card. It first touches the modification date of the card set that holds the card, then removes
 * the set links, then removes the card row. With a list of Longs it fills a prepared statement:
 * the card id and date go first, then the listed values.
 */
package app.cards

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * variant is 0 for the deleting job and 1 for binding. data holds the DatabaseManager or the
 * List<Long> to match.
 */
internal class DeleteCardTransaction private constructor(
    private val variant: Int,
    private val cardId: Long,
    private val modificationDate: Long,
    private val data: Any?
) : (Any?) -> Unit {

    constructor(first: Long, second: Long, values: List<Long>) : this(1, first, second, values)

    constructor(database: DatabaseManager, cardId: Long, modificationDate: Long) : this(0, cardId, modificationDate, database)

    override fun invoke(t: Any?) {
        when (variant) {
            0 -> {
                val database = data as DatabaseManager
                // executeAsOneOrNull gives null for a card in no set, so the update below is
                // skipped. It throws if the card sits in more than one set.
                val cardSetId = database.database.cardSetQueries
                    .selectAllCardSets(cardId)
                    .executeAsOneOrNull()
                if (cardSetId != null) {
                    database.database.cardSetQueries.updateModificationDate(
                        modificationDate = modificationDate,
                        id = cardSetId
                    )
                }
                // The links go before the card row, so no relation is left pointing at a removed
                // card.
                database.database.cardSetToCardRelationQueries.deleteByCardId(cardId)
                database.database.cardQueries.deleteCard(cardId)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val values = data as List<Long>
                val statement = t as SqlPreparedStatement
                // Parameter indexes start at 0. For example, values [7, 9] are bound at indexes 2
                // and 3.
                statement.bindLong(0, cardId)
                statement.bindLong(1, modificationDate)
                // the list values follow the two leading parameters
                values.forEachIndexed { index, value ->
                    statement.bindLong(index + 2, value)
                }
            }
        }
    }
}
