package media.ts

import dict.trie.DictIndexEntry as TrieEntry
import dict.trie.DictWordData
import dict.trie.Trie
import model.PartOfSpeech
import okio.BufferedSink
import okio.FileSystem
import okio.Path
import okio.buffer
import sources.Source
import sources.SourceIndex

/**
 * TsSegmentParser's word-index role (its media roles stay out): a dictionary's words in a Trie,
 * read from the index file at path. File format: int 0, one space, int version 3, a line break,
 * then records of value, part-of-speech count, part-of-speech ordinals and the word on its line.
 */
class DslWordIndex(
    val host: Source,
    val path: Path,
    val fileSystem: FileSystem,
) : SourceIndex {

    override val index: Trie = Trie()

    var entryCount: Int = 0

    // Loads the stored index when the file exists; a file that cannot be read is deleted
    init {
        if (fileSystem.exists(path)) {
            try {
                readIndex()
            } catch (t: Throwable) {
                // Catching Throwable means a wrong version, a truncated record or an unknown
                // ordinal all end with the file being deleted, and the trie starts again empty.
                fileSystem.delete(path)
                index.data.children.clear()
                index.data.dictIndexEntries.clear()
                entryCount = 0
            }
        }
    }

    fun addEntry(term: String, labels: List<PartOfSpeech>, pos: Int?, source: Source) {
        val trie = index
        trie.putWord(DictWordData(labels.map { it.name }, pos, source), term)
        // The count grows on every call, so a repeated term is counted again.
        entryCount++
    }

    override fun filePath(): Path = path

    fun readIndex() {
        fileSystem.source(path).buffer().use { source ->
            if (source.readInt() == 0) {
                source.skip(PREFIX_SIZE)
                val version = source.readInt()
                if (version != 3) {
                    throw IllegalStateException("index version $version")
                }
            }
            source.skip(HEADER_SIZE)
            // The count restarts so that only entries read from the file are counted.
            entryCount = 0
            while (!source.exhausted()) {
                val itemHeads = source.readInt()
                val dataHeads = source.readInt()
                val dataTypes = ArrayList<PartOfSpeech>().apply {
                    for (i in 0..<dataHeads) {
                        // An ordinal outside PartOfSpeech throws, which the constructor turns into
                        // deleting the file.
                        add(PartOfSpeech.values()[source.readInt()])
                    }
                }
                val word = source.readUtf8Line()
                // Records with no word or a zero value are consumed but not added.
                if (word != null && itemHeads != 0) {
                    addEntry(word, dataTypes, itemHeads, host)
                }
            }
        }
    }

    private companion object {
        /** The space after the leading int. */
        const val PREFIX_SIZE = 1L
        /** The line break after the version. */
        const val HEADER_SIZE = 1L
    }
}

fun BufferedSink.writeEntry(entry: TrieEntry) {
    val sink = this
    sink.writeInt(entry.indexValue as Int)
    val partsOfSpeech = entry.partOfSpeeches
    sink.writeInt(partsOfSpeech.size)
    for (partOfSpeech in partsOfSpeech) {
        sink.writeInt(PartOfSpeech.valueOf(partOfSpeech!!).ordinal)
    }
    sink.writeUtf8(entry.word())
    sink.writeUtf8("\n")
}
