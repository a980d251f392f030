package app.cardset

import app.model.Card
import app.model.ListItemBase

/** A card-set row of the local dashboard: its [name], the [date] it was made, as text, its [progress], [score] and [cards]. */
class CardSetItem(
    val cardSetId: Long,
    val name: String,
    val date: String,
    val progress: Float,
    val score: Float,
    val cards: List<Card>,
) : ListItemBase(1203, cardSetId)
