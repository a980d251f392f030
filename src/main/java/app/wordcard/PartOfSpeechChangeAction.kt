/*
 * Handles picking one part of speech: it sets expanded to false, reports a
 * CardSet.partOfSpeechChanged event with an empty map, then calls viewModel.updateItemById for
 * cardSetId with a CardItemChange built from 8, the chosen part of speech and viewModel.
 */
package app.wordcard

import analytics.AnalyticEvent
import app.cardset3.CardSetComponent
import app.cardset3.LinkedHashMap
import app.core.CardItemChange
import model.PartOfSpeech

class PartOfSpeechChangeAction(
    val viewModel: CardSetComponent,
    val partOfSpeech: PartOfSpeech,
    val cardSetId: Long,
    val expanded: androidx.compose.runtime.MutableState<Boolean>
) : () -> Any? {
    override fun invoke(): Any? {
        expanded.setValue(false)
        val newPartOfSpeech = partOfSpeech
        viewModel.analytics.report(AnalyticEvent(
            "CardSet.partOfSpeechChanged",
            LinkedHashMap(),
            null
        ))
        viewModel.updateItemById(
            id = cardSetId,
            update = CardItemChange(8, newPartOfSpeech, viewModel)
        )
        return Unit
    }
}
