/*
 * Wraps the deletion of one stored set, together with its cards, as a suspending action that a
 * caller runs in its own coroutine scope.
 */
package app.cardset

import app.cardsets.list.CardSetsComponent
import app.transcription.removeCardSet
import kotlinx.coroutines.CoroutineScope

/** Deletes the set of [item] with its cards. */
class RemoveCardSetTask(private val viewModel: CardSetsComponent, private val item: LocalCardSetItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The deletion is keyed by the set's id alone, so the row's name and card count play no
        // part in it.
        viewModel.repository.removeCardSet(item.id)
    }
}
