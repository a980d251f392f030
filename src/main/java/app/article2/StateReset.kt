/*
 * Clears the loading state's data to an empty map when it holds any.
 */
package app.article2

import app.common.updateState
import kotlinx.coroutines.flow.first

internal class StateReset(
    private val viewModel: ReaderViewModel,
) {
    suspend fun run() {
        val stateHolder = viewModel.loading

        stateHolder.first()

        // Null data is left untouched.
        if (stateHolder.value.data != null) {
            stateHolder.updateState(emptyMap()) { it }
        }
    }
}
