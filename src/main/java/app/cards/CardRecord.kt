package app.cards

/** A note: a DBNote row. */
data class CardRecord(val entryId: Long, val date: Long, val text: String)
