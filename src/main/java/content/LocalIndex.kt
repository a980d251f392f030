package content

import dict.trie.Trie
import okio.FileSystem
import okio.Path
import sources.Source
import sources.SourceIndex

/** The word index of [source] over the files of [contentDirectory]: a trie, empty until filled. */
class LocalIndex(val source: Source, val contentDirectory: Path, val fileSystem: FileSystem) : SourceIndex {
    override val index: Trie = Trie()

    override fun filePath(): Path = contentDirectory
}
