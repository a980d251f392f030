/*
 * Exposes a directory on a FileSystem as a Local-type Source whose LocalIndex exists only after
 * loadIndex has run.
 */
package index.local

import app.pages.SourceType
import okio.Path
import okio.FileSystem
import content.LocalIndex
import okio.Path.Companion.toPath
import sources.Source
import sources.SourceDefaults
import entries.WordEntry

class LocalSource(
    val fileSystem: FileSystem,
    override val path: Path
) : Source {
    /**
     * Reading index before loadIndex runs throws UninitializedPropertyAccessException.
     */
    override lateinit var index: LocalIndex

    override val type = SourceType.Local
    override val name = ""

    init {
        SourceDefaults.current
    }

    override suspend fun findEntries(list: List<String>): List<WordEntry> {
        return emptyList()
    }

    override fun loadIndex() {
        // Each call replaces any earlier index with a new LocalIndex rooted at path.
        index = LocalIndex(
            source = this,
            contentDirectory = path.toString().toPath(),
            fileSystem = fileSystem
        )
    }
}
