/*
 * Keyboard action callback that moves focus down to the next field; both case branches perform the
 * same move.
 */
package app.ui.notes

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class KeyboardActionHandler(private val target: FocusManager, private val caseIndex: Int) : (KeyboardActionScope) -> Unit {
	override fun invoke(receiver: KeyboardActionScope) {
		when (caseIndex) {
			0 -> {
				target.moveFocus(FocusDirection.Down)
			}
			else -> {
				target.moveFocus(FocusDirection.Down)
			}
		}
	}

}
