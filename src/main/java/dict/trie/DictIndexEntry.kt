package dict.trie

import sources.Source

/**
 * One word of a dictionary's index: the word ends at the last character of node's prefix.
 */
class DictIndexEntry(val partOfSpeeches: List<String?>, val indexValue: Int?, val dict: Source) {
    lateinit var node: TrieNode

    /** The word, spelled by the prefixes from the root down to node. */
    fun word(): String {
        val prefixes = generateSequence(node) { it.parent }.map { it.prefix }.toList()
        return prefixes.asReversed().joinToString("")
    }

    /** The word as the dictionary spells its heading. */
    fun term(): String = word()

    /** The dictionary's own position of the word (a DSL file's byte offset of its entry). */
    val offset: Int? get() = indexValue
}
