/*
 * Runs the IME action for a code. A handler found in keyboardActions is invoked with this object,
 * and the method returns true. Without a handler, codes 6 and 5 move focus, code 7 hides the
 * software keyboard when a controller exists, and anything else returns false. Both lateinit
 * fields must be set before a code that reads them arrives.
 */
package app.keyboard

import app.focus.ContentSlot
import ui.focus.FocusManagerImpl
import ui.platform.SoftwareKeyboardController
import ui.platform.SoftwareKeyboardControllerImpl

class KeyboardActionsHandler(val softwareKeyboardController: SoftwareKeyboardController?) {
    lateinit var keyboardActions: KeyboardActions
    lateinit var focusManager: ContentSlot

    fun InvokePrimary(imeAction: Int): Boolean {
        // Codes outside 0 to 7 throw IllegalStateException before any default behaviour runs.
        when (imeAction) {
            7 -> keyboardActions.onDone
            // the actions are read but these codes never carry a handler
            2 -> keyboardActions.let { null }
            6 -> keyboardActions.onNext
            5 -> keyboardActions.let { null }
            3 -> keyboardActions.onSearch
            4 -> keyboardActions.let { null }
            1, 0 -> null
            else -> throw IllegalStateException("invalid ImeAction")
        }?.let { onAction ->
            onAction.invoke(this)
            return true
        } ?: kotlin.run {
            if (imeAction == 6) {
                (focusManager as FocusManagerImpl).moveFocus(1, true); return true
            }
            if (imeAction == 5) {
                (focusManager as FocusManagerImpl).moveFocus(2, true); return true
            } else {
                if (imeAction == 7) {
                    // With a null controller, code 7 falls through and the method returns false.
                    softwareKeyboardController?.let {
                        (it as SoftwareKeyboardControllerImpl).hide()
                        return true
                    }
                }
            }
            return false
        }
    }
}
