package app.cardsets2

import J9.F_2
import app.cardset.AddCardSetTask
import app.cardset.CardSetsUiState
import app.cardsets.CardSetsScreen
import app.core.AnalyticsReporter
import t.E_2
import app.focus.w_2

/**
 * Type 0 takes the new card set name, 1 takes the search query text, and any other type takes a
 * focus state.
 */
class CardSetEventHandler(
    val viewModel: CardSetsScreen,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when (this.type) {
            0 -> {
                val inputValue = item as String
                AnalyticsReporter.sendEvent(
                    "CardSets.cardSetAdded",
                    E_2.y("name", inputValue).filterValues { it != null },
                    null,
                    this.viewModel.configuration
                )

                val state = this.viewModel.state
                var value: Any?
                do {
                    value = state.value
                } while (!state.i(value, (value as CardSetsUiState).copy(newCardSetText = null)))

                // The input text is cleared before the add task is launched.
                F_2.z(this.viewModel.scope, null, AddCardSetTask(this.viewModel, inputValue, null), 3)
            }
            1 -> {
                val targetId = item as String
                val state = this.viewModel.state
                var value: Any?
                do {
                    value = state.value
                } while (!state.i(value, (value as CardSetsUiState).copy(query = targetId)))

                // An empty query is stored first and then also resets the session.
                if (targetId.length == 0) {
                    this.viewModel.resetSession()
                }
            }
            else -> {
                val focusState = item as w_2
                val isFocused = focusState.a()
                val state = this.viewModel.state
                var value: Any?
                do {
                    value = state.value
                } while (!state.i(value, (value as CardSetsUiState).copy(isSearchFocused = isFocused)))
            }
        }

        return Unit
    }
}
