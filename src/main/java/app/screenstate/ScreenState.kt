package app.screenstate

import kotlinx.serialization.Serializable

/**
 * The settings screen's saved state: the log file open and the message shown, if any.
 */
@Serializable
data class ScreenState(val logFile: String? = null, val message: String? = null) {
    /** The default-arguments form the component factory calls: a set bit of [defaults] takes that field's default. */
    constructor(logFile: String?, message: String?, defaults: Int) :
        this(if (defaults and 1 != 0) null else logFile, if (defaults and 2 != 0) null else message)
}
