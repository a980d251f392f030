/*
 * Drains the writer's message flow into one file and writes each message as a line.
 */
package app.html2

import okio.buffer
import okio.use

class WriteLogFileCoroutine(private val logWriter: FileLogWriter) {
    suspend fun invoke() {
        val channel = logWriter.channel
        val filePath = logWriter.path.resolve(logWriter.fileName)

        // An okio sink replaces an existing file, so a repeated file name loses earlier lines; use
        // closes it only when collection ends or is cancelled.
        logWriter.fileSystem.sink(filePath).buffer().use { sink ->
            channel.collect { message ->
                sink.writeUtf8(message.toString()).writeUtf8("\n")
                // The flush after each line puts it on disk even though collect does not return on
                // its own.
                sink.flush()
            }
        }
    }
}
