package app.ui.notes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the field value. The text always comes from textSupplier, while the selection and
 * composition parts stay in valueState.
 */
class NoteFieldState(
    private val textSupplier: () -> String?
) : NoteFieldHolder {
    private val valueState: MutableState<TextFieldValue> = mutableStateOf(EmptyTextValue)
    private val focusRequester = FocusRequester()

    override fun currentValue(c: Composer): TextFieldValue {
        c.startReplaceGroup(-1488574168)

        val text = textSupplier()
        val cached = valueState.value
        // Syncs again only when the supplied text or the stored value changes. Otherwise the
        // remembered value is returned as is.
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

    override fun focusEffect(i: Int, c: Composer) {
        c.startRestartGroup(15861247)

        var bits = i
        // Bits 1-2 carry this holder's change state. When the caller set neither bit, ask the
        // composer: 4 means changed, 2 means unchanged.
        if ((bits and 6) == 0) {
            bits = bits or if (c.changed(this)) 4 else 2
        }

        if (c.shouldExecute((bits and 3) != 2, bits and 1)) {
            // A fresh effect is built only when the holder is reported as changed.
            val needNew = (bits and 14) == 4
            var rememberedValue = c.rememberedValue()
            if (needNew || rememberedValue == Composer.Empty) {
                rememberedValue = NoteFocusEffect(this, null)
                c.updateRememberedValue(rememberedValue)
            }
            // The constant key keeps the running effect across recompositions. It restarts only
            // after leaving composition and entering it again.
            LaunchedEffect("new note focus", rememberedValue as suspend CoroutineScope.() -> Unit, c)
        } else {
            c.skipToGroupEnd()
        }

        val endScope = c.endRestartGroup()
        // The scope is null when nothing in the group read state, so no restart callback is
        // registered.
        if (endScope != null) {
            endScope.updateScope(LambdaDispatcher(this, i, 3))
        }
    }

    override fun focusRequester(): FocusRequester {
        return focusRequester
    }

    override fun setValue(value: TextFieldValue) {
        valueState.value = value
    }
}
