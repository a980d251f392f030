package dbsetup

import android.content.Context
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.buffer
import okio.source

/** TaskDispatcher's opcode 19 (the rest of TaskDispatcher stays out), as the class its callers name. */
class DatabasePreparer(private val context: Context, private val fileSystem: FileSystem) {
    fun prepare() {
        // Copies the bundled word frequency database into place on first use.
        val path = context.getDatabasePath("word_frequency.db").toOkioPath()
        // The copy happens only when the file is absent, so an existing database is never
        // overwritten.
        if (!fileSystem.exists(path)) {
            path.parent?.let { fileSystem.createDirectories(it) }
            val tmp = context.getDatabasePath("word_frequency.db.tmp").toOkioPath()
            // use closes the sink even when the copy throws.
            fileSystem.sink(tmp).buffer().use { output ->
                val stream = context.assets.open("word_frequency.db")
                stream.source().use { input -> output.writeAll(input) }
            }
            fileSystem.atomicMove(tmp, path)
        }
    }
}
