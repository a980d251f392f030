package app.cardset2

/** A card set chosen to save a word into: [date] is the set's id. */
class CardSetRequest(val date: Long, val name: String)
