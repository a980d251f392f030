/*
 * Holds a note field's TextFieldValue in Compose state and keeps its text in step with
 * textSupplier while preserving the selection. currentValue must run inside composition. setValue
 * writes the state that the next currentValue call compares against.
 */
package app.ui.notes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

class NoteFieldState(
    private val textSupplier: () -> String?
) : NoteFieldHolder {
    private val valueState: MutableState<TextFieldValue> = mutableStateOf(EmptyTextValue)
    private val focusRequester = FocusRequester()

    override fun currentValue(c: Composer): TextFieldValue {
        c.startReplaceGroup(-1488574168)

        val text = textSupplier()
        val cached = valueState.value
        // This uses or rather than ||, so both changed calls run every time and the composer's
        // slots stay aligned.
        val needSync = c.changed(text) or c.changed(cached)
        val rememberedValue = c.rememberedValue()

        var result: Any? = rememberedValue
        if (needSync || rememberedValue == Composer.Empty) {
            // Bring the stored value in line with the supplied text
            result = if (!(text ?: "").equals(valueState.value.text)) {
                valueState.value = valueState.value.copy(text = text ?: "")
                valueState.value
            } else {
                valueState.value
            }
            c.updateRememberedValue(result)
        }

        val final = result as TextFieldValue
        c.endReplaceGroup()
        return final
    }

    @Composable
    override fun focusEffect() {
            // The constant key means focus is requested once when the field enters composition,
            // not on every recomposition.
            LaunchedEffect("new note focus") { focusRequester.requestFocus() }
    }

    override fun focusRequester(): FocusRequester {
        return focusRequester
    }

    override fun setValue(value: TextFieldValue) {
        valueState.value = value
    }
}
