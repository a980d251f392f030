/*
 * Writes log output to a file through a shared flow. log starts a coroutine that adds any stack
 * trace to the text and queues it through EmitLogMessageCoroutine. A collector started in init
 * (WriteLogFileCoroutine) writes each queued message to the file.
 */
package app.html2

import co.touchlab.kermit.DefaultFormatter
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import okio.FileSystem
import okio.Path

class FileLogWriter(val path: Path,
                    val fileSystem: FileSystem,
                    dateFormatter: DateFormatter,
                    val enabled: () -> Boolean
) : LogWriter() {
    val messageStringFormatter = DefaultFormatter
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Computed once when the writer is built, so every message from this instance goes to the same
     * file.
     */
    val fileName = dateFormatter.formatTimestampToDate(Clock.System.now())
    /**
     * Keeps the 10 latest messages for a collector that subscribes late, plus 10 more buffered
     * slots before emit suspends.
     */
    val channel = MutableSharedFlow<LogMessage>(10, 10)

    init {
        scope.launch {
            WriteLogFileCoroutine(this@FileLogWriter).invoke()
        }
    }

    override fun log(
        severity: Severity,
        message: String,
        tag: String,
        throwable: Throwable?
    ) {
        // Each call runs in its own coroutine on the IO dispatcher, so lines from concurrent calls
        // can reach the file in any order.
        scope.launch {
            // The stack trace goes into the text, so the queued message keeps throwable as null.
            val text = if (throwable != null) "$message\n${throwable.stackTraceToString()}" else message
            EmitLogMessageCoroutine(this@FileLogWriter, severity, text, tag).invoke()
        }
    }

}
