package app.ui.notes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Shared empty value: empty text with the cursor at 0.
 */
val EmptyTextValue = TextFieldValue()

/**
 * Basic text field with a placeholder decoration and the theme's primary colour as its cursor. i
 * packs change bits per parameter, and j marks parameters left at their default.
 */
fun styledTextField(
    modifier: Modifier,
    value: TextFieldValue,
    placeholder: String,
    textStyle: TextStyle,
    focusManager: FocusManager?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    readOnly: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    composer: Composer,
    i: Int,
    j: Int
) {
    var modifier1: Modifier
    var readOnly1: Boolean
    modifier1 = modifier
    readOnly1 = readOnly
    val composer1 = composer

    // Start restart group
    composer1.startRestartGroup(199791211)
    // Each parameter owns three bits, starting at bit 1. When the caller left them zero, the
    // composer is asked. For value, 32 means changed and 16 means unchanged.
    var i1 = i
    if ((i and 6) == 0) {
        i1 = i1 or (if (composer1.changed(modifier)) 4 else 2)
    }
    if ((i and 48) == 0) {
        i1 = i1 or (if (composer1.changed(value)) 32 else 16)
    }
    if ((i and 384) == 0) {
        i1 = i1 or (if (composer1.changed(placeholder)) 256 else 128)
    }
    if ((i and 3072) == 0) {
        i1 = i1 or (if (composer1.changed(textStyle)) 2048 else 1024)
    }
    if ((i and 24576) == 0) {
        i1 = i1 or (if (composer1.changedInstance(focusManager)) 16384 else 8192)
    }
    if ((196608 and i) == 0) {
        i1 = i1 or (if (composer1.changed(keyboardOptions)) 131072 else 65536)
    }
    // 1572864 sets both bits of the keyboardActions slot (6 shifted left by 18), marking it
    // static. keyboardActions is never compared.
    var i3 = 1572864 or i1
    val readOnlyDefault = j and 128
    if (readOnlyDefault != 0) {
        // 14155776 is 1572864 plus 12582912, so a defaulted readOnly is also marked static.
        i3 = 14155776 or i1
    } else if ((12582912 and i) == 0) {
        i3 = i3 or (if (composer1.changed(readOnly)) 8388608 else 4194304)
    }
    if ((100663296 and i) == 0) {
        i3 = i3 or (if (composer1.changedInstance(onValueChange)) 67108864 else 33554432)
    }

    val keyboardActions1: KeyboardActions
    // The body is skipped only when every compared parameter reports unchanged and bit 0 (forced
    // recompose) is clear.
    if (composer1.shouldExecute((i3 and 38347923) != 38347922, i3 and 1)) {
        keyboardActions1 = KeyboardActions.Default
        if (readOnlyDefault != 0) {
            // Bit 128 of j means readOnly was not passed, so it falls back to false.
            readOnly1 = false
        }
        composer1.startReplaceGroup(-1274157315)

        // The preview key handler exists only with a focus manager. It is rebuilt whenever the
        // manager instance changes.
        if (focusManager != null) {
            composer1.startReplaceGroup(855720647)
            val managerChanged = composer1.changedInstance(focusManager)
            var onKeyEvent = composer1.rememberedValue()
            if (managerChanged || onKeyEvent == Composer.Empty) {
                onKeyEvent = KeyEventLambda(12, focusManager)
                composer1.updateRememberedValue(onKeyEvent)
            }
            modifier1 = modifier.onPreviewKeyEvent(onKeyEvent as (KeyEvent) -> Boolean)
            composer1.endReplaceGroup()
        } else {
            // An empty group keeps the slot shape of both branches the same when focusManager
            // switches between null and non-null.
            composer1.startReplaceGroup(856029283)
            composer1.endReplaceGroup()
        }
        composer1.endReplaceGroup()

        composer1.startReplaceGroup(-1274140848)
        if (focusManager != null) {
            composer1.startReplaceGroup(260057101)
            val managerChanged = composer1.changedInstance(focusManager)
            var onNext = composer1.rememberedValue()
            // Remembered only; the field keeps the default keyboard actions
            if (managerChanged || onNext == Composer.Empty) {
                onNext = FocusMoveLambda(focusManager, 1)
                composer1.updateRememberedValue(onNext)
            }
        } else {
            // Each branch leaves one group open. The two endReplaceGroup calls below close it and
            // then the outer group.
            composer1.startReplaceGroup(-532970172)
        }
        composer1.endReplaceGroup()
        composer1.endReplaceGroup()

        // The cursor colour follows the current theme's primary colour.
        val cursorColor = (composer1.consume(LocalColorScheme) as ColorScheme).primary

        // The packed int moves this function's change bits into BasicTextField's slot layout. For
        // example, value changed (32) becomes 32 shr 3 = 4 in slot 0. Reordering arguments means
        // recomputing it.
        BasicTextField(
            value,
            onValueChange,
            modifier1,
            false,
            readOnly1,
            textStyle,
            keyboardOptions,
            keyboardActions1,
            false,
            0,
            0,
            null,
            null,
            null,
            SolidColor(cursorColor),
            rememberComposableLambda(-1844983960, true, PlaceholderDecoration(13, value, placeholder), composer1),
            composer1,
            (i3 shr 3 and 14) or (i3 shr 21 and 112) or (i3 shr 9 and 57344) or (i3 shl 6 and 458752) or (i3 shl 3 and 3670016),
            196608,
            16136
        )
    } else {
        composer1.skipToGroupEnd()
        // When skipped, the caller's keyboardActions go to the restart scope. When executed, the
        // default actions are used instead.
        keyboardActions1 = keyboardActions
    }

    val endScope = composer1.endRestartGroup()
    if (endScope != null) {
        // Reruns this call alone, with the same arguments, when its scope is invalidated.
        endScope.updateScope(
            StyledFieldBlock(
                modifier, value, placeholder, textStyle,
                focusManager, keyboardOptions, keyboardActions1, readOnly1, onValueChange, i, j
            )
        )
    }
}

/**
 * Full-width text field tied to focusRequester. Its key handler and Done action are both built
 * from onCreated and textFieldValue.
 */
fun focusableTextField(
    placeholder: String,
    textFieldValue: TextFieldValue,
    focusRequester: FocusRequester,
    onTextChanged: (TextFieldValue) -> Unit,
    onCreated: (TextFieldValue) -> Unit,
    modifier: Modifier,
    composer: Composer,
    changedValue: Int
) {
    // Begin composition restart group
    composer.startRestartGroup(1691152032)
    // Every parameter is compared here, whatever the caller passed in changedValue. 196608 (6
    // shifted left by 15) marks modifier as static, so it is never compared.
    val flags = changedValue or
        (if (composer.changed(placeholder)) 4 else 2) or
        (if (composer.changed(textFieldValue)) 32 else 16) or
        (if (composer.changed(focusRequester)) 256 else 128) or
        (if (composer.changedInstance(onTextChanged)) 2048 else 1024) or
        (if (composer.changedInstance(onCreated)) 16384 else 8192) or
        196608

    val chosenModifier: Modifier
    if (composer.shouldExecute((flags and 74899) != 74898, flags and 1)) {
        var focusStateValue = composer.rememberedValue()
        // The focus state has no key. It is created once and survives recompositions.
        if (focusStateValue == Composer.Empty) {
            focusStateValue = mutableStateOf(FieldFocusState(1))
            composer.updateRememberedValue(focusStateValue)
        }
        val focusState = focusStateValue as MutableState<*>
        val requesterModifier = Modifier.fillMaxWidth().focusRequester(focusRequester)

        var onFocusChanged = composer.rememberedValue()
        // This callback captures only focusState, which never changes, so it is built once.
        if (onFocusChanged == Composer.Empty) {
            onFocusChanged = FocusChangeLambda(focusState, 12)
            composer.updateRememberedValue(onFocusChanged)
        }
        val focusModifier = requesterModifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)

        val onCreatedBits = flags and 57344
        val valueBits = flags and 112
        // 16384 and 32 are the "changed" bits of onCreated and textFieldValue. Handlers capturing
        // them are rebuilt when either one is set.
        val keyChanged = (onCreatedBits == 16384) or (valueBits == 32)
        var onKeyEvent = composer.rememberedValue()
        if (keyChanged || onKeyEvent == Composer.Empty) {
            onKeyEvent = InteractionLambda(17, onCreated, textFieldValue)
            composer.updateRememberedValue(onKeyEvent)
        }
        val keyModifier = focusModifier.onPreviewKeyEvent(onKeyEvent as (KeyEvent) -> Boolean)

        val placeholderContent =
            rememberComposableLambda(2072381851, true, ScreenContentLambda(focusState, placeholder), composer)
        // The Done IME action runs the onDone callback built below.
        val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)

        val doneChanged = (onCreatedBits == 16384) or (valueBits == 32)
        var onDone = composer.rememberedValue()
        if (doneChanged || onDone == Composer.Empty) {
            onDone = KeyboardActionCallback(onCreated, textFieldValue, 2)
            composer.updateRememberedValue(onDone)
        }
        val keyboardActions = KeyboardActions(onDone = onDone as KeyboardActionScope.() -> Unit)

        TextField(
            textFieldValue,
            onTextChanged,
            keyModifier,
            false,
            null,
            placeholderContent,
            null,
            null,
            null,
            keyboardOptions,
            keyboardActions,
            true,
            0,
            0,
            null,
            TextFieldDefaults.colors(Color.Transparent, Color(0UL), Color(0UL), composer, 2097147),
            composer,
            (flags shr 3 and 14) or 12582912 or (flags shr 6 and 112),
            495480
        )
        // After running, the restart scope receives a plain Modifier. When skipped, it keeps the
        // caller's modifier.
        chosenModifier = Modifier
    } else {
        composer.skipToGroupEnd()
        chosenModifier = modifier
    }

    val composerIndex = composer.endRestartGroup()
    if (composerIndex != null) {
        composerIndex.updateScope(
            TitleLambda(
                placeholder,
                textFieldValue,
                focusRequester,
                onTextChanged,
                onCreated,
                chosenModifier,
                changedValue
            )
        )
    }
}
