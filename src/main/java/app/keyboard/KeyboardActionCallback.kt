/*
 * Forwards values to a wrapped callback. Mode 0, the secondary constructor's default, passes a new
 * FocusState only when it differs from the stored one, and other modes pass the stored state's
 * text.
 */
package app.keyboard

import app.functions.Callback
import ui.focus.FocusState

class KeyboardActionCallback(val callback: Callback<Any>, val focusState: FocusState, val mode: Int) : Callback<Any> {
    constructor(focusState: FocusState, callback: Callback<Any>) : this(callback, focusState, 0)

    override fun invoke(value: Any?) {
        if (mode == 0) {
            val newValue = value as FocusState
            if (focusState != newValue) callback.invoke(newValue)
        } else if (mode == 1) {
            callback.invoke(focusState.content.text);
        } else {
            callback.invoke(focusState.content.text);
        }
    }
}
