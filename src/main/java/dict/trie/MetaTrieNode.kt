/*
 * Marks a position inside a referenced node's prefix, sharing its entries and children, so lookups
 * advance one character per step.
 */
package dict.trie

data class MetaTrieNode(val ref: TrieNode, val offset: Int): TrieNode(ref.prefix, ref, ref.dictIndexEntries,
    ref.children) {
    override fun findChild(c: Char): TrieNode? {
        if(offset + 1 < prefix.length) {
            return if(prefix[offset+1] == c) MetaTrieNode(this, offset + 1) else null
        }
        for(elem in children) {
            if(elem.prefix.first() == c)
                return elem
        }
        return null
    }

    /**
     * For prefix "cat", only offset 2 can be terminal, and only with entries.
     */
    override fun isTerminal() = offset + 1 == ref.prefix.length && ref.dictIndexEntries.isNotEmpty()
}
