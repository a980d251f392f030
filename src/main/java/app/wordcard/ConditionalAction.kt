package app.wordcard

import app.model.ListItemBase
import androidx.compose.ui.focus.FocusState

// Файл: ConditionalAction.kt
class ConditionalAction(
    val action: (Any?) -> Any?,
    val target: ListItemBase,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val state = it as FocusState
        // Every mode runs the same check: target reaches action only when state.isFocused returns true.
        when (mode) {
            0 -> if (state.isFocused) action.invoke(target)
            1 -> if (state.isFocused) action.invoke(target)
            2 -> if (state.isFocused) action.invoke(target)
            3 -> if (state.isFocused) action.invoke(target)
            else -> if (state.isFocused) action.invoke(target)
        }
        return Unit
    }
}
