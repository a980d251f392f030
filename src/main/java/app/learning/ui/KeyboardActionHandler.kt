/*
 * Sends text from a field to onSubmit, either reading the word already held in state or first
 * storing a new TextFieldValue there.
 */
package app.learning.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class KeyboardActionHandler(val onSubmit: (Any?) -> Any?, val state: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // state.value must hold a String here, or the cast throws.
                val value = state.value as String
                onSubmit.invoke(value)
                return Unit
            }
            else -> {
                // The new value is written to state before onSubmit receives its text.
                val value = p1 as TextFieldValue
                state.value = value
                onSubmit.invoke(value.text)
                return Unit
            }
        }

    }
}
