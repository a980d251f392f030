/*
 * Holds a log file path; equality and hashing follow the path.
 */
package app.event

import okio.Path

data class LogFileItem(
    val path: Path
)
