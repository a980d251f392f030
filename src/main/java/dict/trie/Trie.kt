/*
 * Wraps a root TrieNode with an empty prefix and answers every query by walking it one character
 * at a time with findChild, so a walk may stop partway through a node's prefix. Exact lookups,
 * prefix searches capped at 60 entries, iteration and multi-word phrase matching all start from
 * that root, and putWord adds entries through it.
 */
package dict.trie

class Trie : Iterable<DictIndexEntry> {
    internal val data: TrieNode
    constructor() {
        this.data = TrieNode("", null)
    }

    fun putWord(entry: DictWordData, word: String): DictIndexEntry {
        return data.putWordInternal(entry, word)
    }

    fun getWordEntries(word: String): List<DictIndexEntry> {
        var w: TrieNode? = data
        for (c in word) {
            w = w?.findChild(c)
        }
        // A walk ending mid-prefix is not terminal, and the root is never terminal, so an empty
        // word returns an empty list.
        return w?.takeIf { it.isTerminal() }?.dictIndexEntries ?: emptyList()
    }

    fun getWordsWithPrefix(prefix: String): List<DictIndexEntry> {
        var w: TrieNode? = data

        for(c in prefix)
            w = w?.findChild(c)
        if(w != null) {
            val res: MutableList<DictIndexEntry> = mutableListOf()
            // Gathers the reached node's entries and its descendants' in preorder; the lambda
            // returns false once 60 are held, which stops checkAll.
            checkAll(w) {
                res.add(it)
                res.size < 60
            }
            return res
        }
        return emptyList()
    }

    override fun iterator(): Iterator<DictIndexEntry> {
        return data.iterator()
    }

    companion object {

        private fun checkAll(of: TrieNode, m: (DictIndexEntry) -> Boolean): Boolean {
            of.dictIndexEntries.forEach {
                if (!m(it)) {
                    return false
                }
            }
            of.children.forEach {
                if (!checkAll(it, m)) {
                    return false
                }
            }
            return true
        }
    }


    /**
     * Extends word_ with later words joined by spaces and passes matching entries to el; the first
     * candidate from nextWord that walks on is followed, and nextWordPrefix runs when it leads
     * into a space branch.
     */
    fun collectMatches(word_: String, nextWord: () -> List<String>, nextWordPrefix: () -> Unit, el: (List<DictIndexEntry>) -> Unit) {

        var match: TrieNode? = data
        for (c in word_) {
            match = match?.findChild(c) ?: return
        }

        val firstNode = match
        // Node whose entries were already reported, so they are not reported twice
        var addedNode: TrieNode?
        val spaceChild = match?.findChild(' ')
        if (spaceChild != null) {
            // Next word is also prefix, so continue with the longer word first
            match = spaceChild
            addedNode = null
        } else {
            if (match == null || !match.isTerminal()) return
            el(match.dictIndexEntries)
            addedNode = match
        }

        var words = nextWord()
        outer@ while (words.isNotEmpty()) {
            for (word in words) {
                var match_: TrieNode? = match
                for (c in word) {
                    match_ = match_?.findChild(c)
                    if (match_ == null) break
                }
                if (match_ == null) continue
                val entries = match_.dictIndexEntries
                if (match_.isTerminal()) el(entries)
                val next = match_.findChild(' ')
                if (next == null) {
                    // Stops on a terminal node or one without entries; ending inside a prefix
                    // whose node holds entries tries the next candidate.
                    if (match_.isTerminal() == entries.isNotEmpty()) {
                        match = match_
                        addedNode = match_
                        break@outer
                    }
                    continue
                }
                nextWordPrefix()
                match = next
                break
            }
            words = nextWord()
        }

        // Report the last reached node if it was not reported yet
        if (addedNode != match && match != null && match.isTerminal())
            el(match.dictIndexEntries)
        else if (spaceChild != null && match === spaceChild && firstNode != null && firstNode.isTerminal())
            el(firstNode.dictIndexEntries)

    }
}
