package app.event

import okio.Path as v_2

/**
 * Wraps one log file path as an entry in the settings list.
 */
data class LogFileItem(
    val path: v_2
)
