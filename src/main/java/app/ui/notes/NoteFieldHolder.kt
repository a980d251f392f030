/*
 * The contract for a note's text field state: read its value during composition, run its focus
 * effect, expose its FocusRequester and replace its value.
 */
package app.ui.notes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

interface NoteFieldHolder {
    fun currentValue(c: Composer): TextFieldValue
    @Composable fun focusEffect()
    fun focusRequester(): FocusRequester
    fun setValue(value: TextFieldValue)
}
