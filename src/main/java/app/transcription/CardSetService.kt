package app.transcription

import app.model.CardSet

/** Imports card sets that arrive as JSON: each lands in the database through [repository]. */
class CardSetService(private val repository: CardRepository) {
    suspend fun importCardSet(cardSet: CardSet): CardSet = repository.insertCardSet(cardSet)
}
