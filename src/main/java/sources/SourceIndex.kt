package sources

import dict.trie.Trie
import okio.Path

/** A dictionary's word index: its words in a trie, kept in a file beside the dictionary. */
interface SourceIndex {
    val index: Trie

    fun filePath(): Path
}
