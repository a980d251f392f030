package app.model

import kotlinx.datetime.Instant

/** A card's learning progress (DBCard's progress columns). */
data class CardSettings(
    val progressLevel: Int,
    val progressLastMistakeCount: Int,
    val progressLastLessonDate: Instant?,
) {
    companion object {
        val DEFAULT = CardSettings(0, 0, null)
    }
}
