/*
 * A one-argument callback for the card-sets screen whose type decides what the argument means.
 * Type 0 takes a new card-set name, type 1 a search query, and any other type a FocusState. Each
 * branch updates the screen state with a compare-and-set retry loop over copies of
 * CardSetsUiState, so a concurrent change made between the read and the write causes a retry
 * instead of being lost.
 */
package app.cardsets2

import kotlinx.coroutines.launch
import app.cardset.AddCardSetTask
import app.cardset.CardSetsUiState
import app.cardsets.list.CardSetsComponent as CardSetsScreen
import app.core.AnalyticsReporter
import androidx.compose.ui.focus.FocusState

class CardSetEventHandler(
    val viewModel: CardSetsScreen,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when (this.type) {
            0 -> {
                val inputValue = item as String
                // The name itself is sent as the event's "name" value.
                AnalyticsReporter.sendEvent(
                    "CardSets.cardSetAdded",
                    mapOf("name" to inputValue).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                // newCardSetText is cleared before AddCardSetTask is launched, whatever the task
                // later does.
                val state = this.viewModel.state
                var value: Any?
                do {
                    value = state.value
                } while (!state.compareAndSet(value as CardSetsUiState, value.copy(newCardSetText = null)))

                this.viewModel.scope.launch(block = AddCardSetTask(this.viewModel, inputValue))
            }
            1 -> {
                val targetId = item as String
                val state = this.viewModel.state
                var value: Any?
                do {
                    value = state.value
                } while (!state.compareAndSet(value as CardSetsUiState, value.copy(query = targetId)))

                // After the query is stored, an empty query also calls resetSession; a non-empty
                // query only updates state.
                if (targetId.length == 0) {
                    this.viewModel.resetSession()
                }
            }
            else -> {
                // Only isFocused is taken from the FocusState and copied into isSearchFocused.
                val focusState = item as FocusState
                val isFocused = focusState.isFocused
                val state = this.viewModel.state
                var value: Any?
                do {
                    value = state.value
                } while (!state.compareAndSet(value as CardSetsUiState, value.copy(isSearchFocused = isFocused)))
            }
        }

        return Unit
    }
}
