package app.core

import app.cardset3.CardSetComponent
import app.model.Card
import model.PartOfSpeech

/**
 * SwitchInvoker's card-editor branches: [kind] 4 removes synonym [index], 5 label
 * [index], 6 definition [index], 7 example [index], 8 sets [partOfSpeech]; 9 removes antonym [index].
 * Each hands the new card to the editor to save; 8 is applied by the editor's updateItemById.
 */
class CardItemChange(
    private val kind: Int,
    private val self: CardSetComponent,
    private val index: Int = -1,
    private val partOfSpeech: PartOfSpeech? = null,
) : (Card) -> Card {
    /** SwitchInvoker's part-of-speech branch as PartOfSpeechChangeAction builds it. */
    constructor(kind: Int, partOfSpeech: PartOfSpeech, self: CardSetComponent) : this(kind, self, -1, partOfSpeech)

    private val overlay get() = this

    override fun invoke(p1: Card): Card = when (kind) {
        4 -> {
            val card = p1
            // Drops only the entry at overlay.index, e.g. [a, b, c] with index 1 gives [a, c]. An
            // index out of range leaves the list unchanged.
            val newCard = card.copy(synonyms = card.synonyms.filterIndexed { j, _ -> j != overlay.index })
            self.updateCard(newCard, 0L)
            newCard
        }
        5 -> {
            val card = p1
            val newCard = card.copy(labels = card.labels.filterIndexed { j, _ -> j != overlay.index })
            self.updateCard(newCard, 0L)
            newCard
        }
        6 -> {
            val card = p1
            // With zero or one definition the index is ignored and the list becomes [""].
            // Otherwise only the entry at overlay.index is dropped.
            val newList = card.definitions
            // The last remaining definition is replaced with an empty one instead of being removed.
            val updatedList = if (newList.size <= 1) listOf("") else newList.filterIndexed { j, _ -> j != overlay.index }
            val newCard = card.copy(definitions = updatedList)
            self.updateCard(newCard, 0L)
            newCard
        }
        7 -> {
            val card = p1
            val newCard = card.copy(examples = card.examples.filterIndexed { j, _ -> j != overlay.index })
            self.updateCard(newCard, 0L)
            newCard
        }
        8 -> {
            val card = p1
            val newCard = card.copy(partOfSpeech = partOfSpeech!!)
            // Unlike the removal branches, this goes through applyCardUpdate rather than
            // updateCard.
            CardSetComponent.applyCardUpdate(self, newCard)
            newCard
        }
        else -> {
            val card = p1
            val newCard = card.copy(antonyms = card.antonyms.filterIndexed { j, _ -> j != overlay.index })
            self.updateCard(newCard, 0L)
            newCard
        }
    }
}
