/*
 * Merges a set's load state with the editor's unsaved cards while the mode is EDITING, and reports
 * loading in any other mode.
 */
package app.cardset

import app.cardset3.CardSetComponent
import app.model.CardSet
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.CacheLoadingState
import app.sync2.EditMode
import kotlinx.coroutines.flow.update

/** EditorStateBuilder.kt's editor branch; the file's other builders stay out. */
class EditorStateBuilder(val component: CardSetComponent) {

    fun build(cacheState: CacheLoadState<CardSet>, editedSet: CardSet?, editMode: EditMode?): CacheLoadState<CardSet> {
        var state = cacheState
        if (editMode == EditMode.EDITING) {
            // Without an edited set or loaded data, the cached state passes through unchanged.
            if (editedSet != null && state is CacheLoadedState) {
                val loaded = state
                val set = loaded.data as CardSet
                // Each card is swapped for the edited card with the same id, if one exists.
                val cards = set.cards.map { card -> editedSet.findCard(card.id) ?: card }
                state = stateWithData(set.copy(cards = cards), state)
                // Edited cards now equal to their stored copies are dropped from cardSetState, so
                // only cards that still differ stay pending.
                val storedSet = loaded.data as CardSet
                // Drop pending edits that already match the stored cards
                component.cardSetState.update { pending ->
                    pending?.copy(cards = pending.cards.filter { card -> storedSet.findCard(card.id) != card })
                }
            }
        } else {
            // Any other mode, null included, hides whatever the cache holds.
            state = CacheLoadingState()
        }
        return state
    }
}

/** [state] with its data replaced by [data]. */
fun <T> stateWithData(data: T, state: CacheLoadedState<T>): CacheLoadState<T> = state.copy(data = data)
