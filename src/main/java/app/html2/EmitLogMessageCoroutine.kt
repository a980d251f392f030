/*
 * Queues one log line on the writer's shared flow, and only while the writer's switch is on.
 */
package app.html2

import co.touchlab.kermit.Severity

class EmitLogMessageCoroutine(
    private val logWriter: FileLogWriter,
    val severity: Severity,
    val message: String,
    val tag: String
) {
    suspend fun invoke() {
        // When enabled() is false the message is dropped and never queued.
        if (logWriter.enabled()) {
            logWriter.channel.emit(LogMessage(severity, message, tag))
        }
    }
}
