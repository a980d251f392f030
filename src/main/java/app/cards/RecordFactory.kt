/*
 * Builds a CardRecord that holds the card set id in date and the set name in text.
 */
package app.cards

object RecordFactory : (Long, Long, String) -> CardRecord {
    override fun invoke(cardId: Long, cardSetId: Long, cardSetName: String) = CardRecord(
        entryId = cardId,
        date = cardSetId,
        text = cardSetName
    )
}
