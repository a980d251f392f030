package app.core

import app.html2.logVerbose

/** The app's log of sync steps: a verbose line under the caller's tag. */
object Logger {
    fun log(message: String, tag: String) = logVerbose(message, tag)
}
