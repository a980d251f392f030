package app.wordlist

import app.pages.SourceType
import dict.trie.DictWordData
import dict.trie.Trie
import entries.WordEntry
import okio.FileSystem
import okio.Path
import okio.buffer
import sources.Source
import sources.SourceIndex

/**
 * A word list: a text file with one word per line, the file's name being the dictionary's name.
 * Its words have no senses; a lookup finds whether the list holds the word.
 */
class WordListDictionary(val fileSystem: FileSystem, override val path: Path) : Source {
    override val type = SourceType.Local
    override val name: String = path.name.substringBeforeLast('.')
    /** The words, kept in memory only: the list itself is the index file. */
    override val index: SourceIndex = object : SourceIndex {
        override val index = Trie()

        override fun filePath(): Path = path
    }
    private val trie: Trie get() = index.index

    override fun loadIndex() {
        fileSystem.source(path).buffer().use { source ->
            var line = 0
            while (true) {
                val word = source.readUtf8Line() ?: break
                line++
                if (word.isNotBlank()) trie.putWord(DictWordData(emptyList(), line, this), word.trim())
            }
        }
    }

    override suspend fun findEntries(words: List<String>): List<WordEntry> =
        words.filter { trie.getWordEntries(it).isNotEmpty() }
            .map { WordEntry(it, listOf(name), emptyList(), emptyMap()) }
}
