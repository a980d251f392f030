/*
 * Suspends while ActionRunner runs one FocusedHolderAction for the given holder and owner.
 */
package app.keyboard

import ui.owner.Owner
import app.core.ActionRunner

suspend fun runActionCoroutine(owner: Owner, focusedHolder: FocusedHolder) {
    ActionRunner.runActions(owner, FocusedHolderAction(focusedHolder, null))
}
