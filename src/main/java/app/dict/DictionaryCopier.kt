package app.dict

import okio.FileSystem
import okio.Path
import okio.Source
import okio.buffer

/** Copies a bundled dictionary into the dictionaries folder, over any file of that name. */
object DictionaryCopier {
    fun copy(dictTaskRunner: Source, targetDb: FileSystem, versionSource: Path) {
        versionSource.parent?.let { targetDb.createDirectories(it) }
        targetDb.write(versionSource) { dictTaskRunner.buffer().use { writeAll(it) } }
    }
}
