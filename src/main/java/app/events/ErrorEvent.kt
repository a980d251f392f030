package app.events

import ui.text.StringDesc

/** An error a screen shows to the user once. */
data class ErrorEvent(val message: StringDesc)
