/*
 * Emits EDITING to the given collector; if the store is not already editing, it first collects the
 * store's state flow until the predicate stops it.
 */
package app.sync2

import editing.ModeForwarder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.takeWhile

class EditingStateSetter(
    private val owner: CardSetStore,
) {
    suspend operator fun invoke(state: FlowCollector<EditMode>) {
        if (owner.currentMode() != EditMode.EDITING) {
            owner.stateFlow.takeWhile(EditStatePredicate(2, null)).collect(ModeForwarder(state, 6))
        }
        state.emit(EditMode.EDITING)
    }
}
