package app.common

import app.model.Card

/** Appends an empty item to a card: [kind] 1 a definition, 2 a label, 3 an example, 4 a synonym, else an antonym. */
class CardItemAdder(private val kind: Int) : (Card) -> Card {
    override fun invoke(card: Card): Card = when (kind) {
        1 -> card.copy(definitions = card.definitions + "")
        2 -> card.copy(labels = card.labels + "")
        3 -> card.copy(examples = card.examples + "")
        4 -> card.copy(synonyms = card.synonyms + "")
        else -> card.copy(antonyms = card.antonyms + "")
    }
}
