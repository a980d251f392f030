package app.cards

import app.model.CardRecord

/**
 * Row mapper; the argument order must match the query columns: card id, set id, set name.
 */
object RecordFactory : (Long, Long, String) -> CardRecord {
    override fun invoke(cardId: Long, cardSetId: Long, cardSetName: String) = CardRecord(
        cardId = cardId,
        cardSetId = cardSetId,
        cardSetName = cardSetName
    )
}
