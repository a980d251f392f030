package app.cardset2

import app.model.Card
import kotlinx.datetime.Instant

/** A card set as the local dashboard lists it: its [progress] from 0 to 1 (1 is finished), [score] and [cards]. */
data class CardSetRow(
    val id: Long,
    val name: String,
    val date: Instant,
    val progress: Float,
    val score: Float,
    val cards: List<Card>,
)
