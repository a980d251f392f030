/*
 * Two text-field builders for notes. styledTextField wraps BasicTextField with a placeholder drawn
 * under the text and a primary-coloured cursor. When a FocusManager is given, it also handles Tab
 * through KeyEventLambda. focusableTextField builds a single-line Material TextField attached to a
 * FocusRequester, where both the Enter key and the IME Done action pass the current value to
 * onCreated. EmptyTextValue is the shared empty starting value.
 */
package app.ui.notes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
/**
 * A TextFieldValue with empty text, used by NoteFieldState as its initial value.
 */
val EmptyTextValue = TextFieldValue()

/**
 * Basic text field with a placeholder decoration and the theme's primary colour as its cursor.
 */
@Composable
fun styledTextField(
    modifier: Modifier,
    value: TextFieldValue,
    placeholder: String,
    textStyle: TextStyle,
    focusManager: FocusManager?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    readOnly: Boolean = false,
    onValueChange: (TextFieldValue) -> Unit,
) {
    var modifier1: Modifier
    modifier1 = modifier
        // Without a FocusManager the caller's modifier is used unchanged, and Tab reaches the
        // field like any other key.
        if (focusManager != null) {
            // The handler is keyed on focusManager, so it is rebuilt only when a different manager
            // is passed.
            val onKeyEvent = remember(focusManager) { KeyEventLambda(focusManager) }
            modifier1 = modifier.onPreviewKeyEvent(onKeyEvent)
        }

        val cursorColor = MaterialTheme.colorScheme.primary

        // The field uses the caller's keyboardActions.
        BasicTextField(
            value,
            onValueChange,
            modifier1,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                // The placeholder shows while the text is empty.
                Box {
                    // The placeholder uses the field's own textStyle so it lines up with typed
                    // text. Box draws innerTextField after it, so the field sits on top.
                    if (value.text.isEmpty()) Text(placeholder, style = textStyle)
                    innerTextField()
                }
            },
        )
}

/** Tab moves the focus to the next field down, so the key does not enter the text. */
private class KeyEventLambda(private val focusManager: FocusManager) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Any key other than Tab returns false and reaches the field as usual.
        if (event.key != Key.Tab) return false
        // Tab is consumed on both key down and key up, but focus moves only on key down, so one
        // press moves exactly one field.
        if (event.type == KeyEventType.KeyDown) focusManager.moveFocus(FocusDirection.Down)
        return true
    }
}

@Composable
fun focusableTextField(
    placeholder: String,
    textFieldValue: TextFieldValue,
    focusRequester: FocusRequester,
    onTextChanged: (TextFieldValue) -> Unit,
    onCreated: (TextFieldValue) -> Unit,
    modifier: Modifier,
) {
        // The chain starts from a fresh Modifier, and the caller's modifier is appended after the
        // focus requester and the key handler.
        val requesterModifier = Modifier.fillMaxWidth().focusRequester(focusRequester)

        // Enter runs onCreated with the current value, as the Done action does.
        val keyModifier = requesterModifier.onPreviewKeyEvent { event ->
            if (event.key != Key.Enter) return@onPreviewKeyEvent false
            // Enter is consumed on both down and up, while onCreated fires only on key down, so
            // one press calls it once. The value passed is textFieldValue as given to this
            // composition.
            if (event.type == KeyEventType.KeyDown) onCreated(textFieldValue)
            true
        }

        // Done puts a completion action on the soft keyboard, and the KeyboardActions below route
        // it to onCreated.
        val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)

        val keyboardActions = KeyboardActions(onDone = { onCreated(textFieldValue) })

        // The transparent focused and unfocused container colours mean the field draws no
        // container fill of its own.
        TextField(
            textFieldValue,
            onTextChanged,
            keyModifier.then(modifier),
            placeholder = { Text(placeholder) },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent),
        )
}
