/*
 * One queued log entry; its data class text form is what gets written.
 */
package app.html2

import co.touchlab.kermit.Severity

data class LogMessage constructor(
    val severity: Severity,
    val message: String,
    val tag: String,
    val throwable: Throwable? = null
)
