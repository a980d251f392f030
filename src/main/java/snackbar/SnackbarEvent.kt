package snackbar

import ui.text.StringDesc

/** A message a screen shows as a snackbar: its [text] and, when it has an action, the action's label. */
data class SnackbarEvent(val text: StringDesc?, val actionMessage: StringDesc? = null)

/** Hears how a shown snackbar ended: true when its action was pressed, false when it was dismissed. */
fun interface SnackbarController {
    fun onResult(event: SnackbarEvent, actionPerformed: Boolean)
}
