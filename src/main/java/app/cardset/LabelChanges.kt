package app.cardset

import app.cardset3.CardSetComponent
import app.model.Card

/*
 * The word card's label branches of three grab-bags, moved whole; the grab-bags
 * name the card's labels `texts` and the item kind `CardField` (app.model.Card's `labels`,
 * CardQueryArgs here), and the editor's event senders `onFieldRemoved`/`onFieldAdded`/`onFieldEdited`.
 */

/** CardSetBindingLambda.kt's kind 0 (app/wordcard's ActionLambda): removes label [index] of the card. */
class LabelRemoval(val value: Any?, val index: Int, @Suppress("UNUSED_PARAMETER") switchId: Int) : (Card) -> Card {
    override operator fun invoke(p: Card): Card {
        val captured: CardSetComponent = this.value as CardSetComponent
        captured.sendRemoveItemEvent(CardQueryArgs.Label)
        // Drops the text at index. An out-of-range index leaves texts unchanged.
        val cardUpdated = p.copy(
            labels = p.labels
                .mapIndexed { i, text -> if (i != index) text else null }
                .filterNotNull()
        )
        captured.updateCard(cardUpdated, 0L)
        return cardUpdated
    }
}

/**
 * DrawingLambda.kt's kind 0 (app/wordcard's StateLambda kind 1): adds an empty label, last. The
 * branch also queues a focus and a scroll event for the new label (`events`, `FocusEvent`,
 * `ScrollEvent`), which the plain screen has no use for; they are left out.
 */
class LabelAddition(val value: Long, val value2: Any?, @Suppress("UNUSED_PARAMETER") switchId: Int) : (Card) -> Card {

    /** Same as the primary constructor with the first two arguments swapped. */
    constructor(value2: Any?, value: Long, switchId: Int) : this(value, value2, switchId)

    override operator fun invoke(p: Card): Card {
        val captured: CardSetComponent = this.value2 as CardSetComponent
        val card = p
        captured.sendAddItemEvent(CardQueryArgs.Label)
        // The new label starts empty and goes last in texts.
        return card.copy(labels = card.labels.plus(""))
    }
}

/** CardSetUpdateLambda.kt's kind 0 (app/ui/notes' PlacementLambda kind 1): puts [captured1] in place of label [index]. */
class LabelEdit(val index: Int, @Suppress("UNUSED_PARAMETER") switchId: Int, val captured: Any?, val captured1: Any?) : (Card) -> Card {
    override operator fun invoke(p: Card): Card {
        val captured = this.captured as CardSetComponent
        val captured1 = this.captured1 as String
        val index = this.index
        val card = p
        // Only the text at index is replaced. With an index outside texts, the card comes
        // back equal and nothing is saved.
        val cardUpdated = card.copy(
            labels = card.labels.mapIndexed { i, text ->
                if (i == index) {
                    captured1
                } else {
                    text
                }
            }
        )
        // This runs on every call, even when the text did not change.
        captured.trackItemEdit(CardQueryArgs.Label)
        // Saving is skipped when the new text equals the old one.
        if (cardUpdated != card) {
            CardSetComponent.applyCardUpdate(captured, cardUpdated)
        }
        return cardUpdated
    }
}
