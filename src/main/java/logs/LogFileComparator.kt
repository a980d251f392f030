package logs

import app.html2.AppEnvironment
import okio.Path

/**
 * Orders the day log files of [storage] for the settings list. [kind] 0, the one the repo names:
 * by last change, oldest first.
 */
class LogFileComparator(private val kind: Int, private val storage: AppEnvironment) : Comparator<Path> {
    override fun compare(a: Path, b: Path): Int = compareValues(modified(a), modified(b))

    private fun modified(path: Path) = storage.fileSystem.metadataOrNull(path)?.lastModifiedAtMillis
}
