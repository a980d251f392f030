/*
 * Stores words in a compressed trie: a node's prefix is a run of characters whose first one
 * selected it under its parent, and each entry sits on the node where its word ends.
 * putWordInternal extends, adds and splits nodes while keeping parent and entry back-links on the
 * node that owns them. findChild and isTerminal treat a lookup as standing at prefix position 0,
 * and Itr walks entries in preorder.
 */
package dict.trie

open class TrieNode(var prefix: String, var parent: TrieNode?, val dictIndexEntries: MutableList<DictIndexEntry>,
           val children: MutableList<TrieNode>) {

    constructor(prefix: String, parent: TrieNode?) : this(prefix, parent, mutableListOf(), mutableListOf())

    /**
     * j counts characters matched in node.prefix; example: inserting "car" after "cat" splits it
     * into "ca" with children "t" and "r", and the entry goes on "r".
     */
    fun putWordInternal(data: DictWordData, word: String): DictIndexEntry {
        var node = this
        var j = 0
        for (c in word) {
            if (j < node.prefix.length && node.prefix[j] == c) {
                j++
            } else if (node != this && node.prefix.length == j && node.children.isEmpty() && node.dictIndexEntries.isEmpty()) {
                // Connect the remaining suffix (currently main word so far )
                node.prefix = node.prefix + c
                // A leaf just created for this word absorbs each following character, so a new
                // suffix becomes one node.
                j++
            } else if (node.prefix.length == j && (node.children.isNotEmpty() || node.dictIndexEntries.isNotEmpty() || node == this)) {
                // Descend into the child starting with the character, or create it
                val child = node.children.find { it.prefix.first() == c }
                if (child != null) {
                    node = child
                } else {
                    val newChild = TrieNode(c.toString(), node)
                    node.children.add(newChild)
                    node = newChild
                }
                // The chosen node's first character is c, so one is matched.
                j = 1
            } else if (j < node.prefix.length && node.prefix[j] != c) {
                // Bifurcate at new path

                val suffix = node.prefix.substring(j, node.prefix.length)
                val newNode =
                    TrieNode(
                        suffix, node, ArrayList(node.dictIndexEntries), ArrayList(node.children)
                    ).apply {
                        for(elem in this.dictIndexEntries) {
                            elem.node = this
                        }
                        for(elem in children)
                            elem.parent = this
                    }
                // The new branch hangs off the old node, which keeps only the matched part and the
                // two branches.
                node = TrieNode(c.toString(), node)
                node.parent!!.prefix = node.parent!!.prefix.substring(0, j)
                node.parent!!.children.clear()
                node.parent!!.dictIndexEntries.clear()
                node.parent!!.children.addAll(arrayOf(newNode, node))
                j = 1
            }
            else {
                throw RuntimeException("TrieNode.putWordInternal: impossible condition")
            }
        }

        // Node is now in terminal state
        if(j != node.prefix.length) {
            // The word ended inside this prefix, so the node is cut at j; the tail takes over the
            // old entries and children.
            val suffix = node.prefix.substring(j, node.prefix.length)

            val newNode =
                TrieNode(suffix, node, ArrayList(node.dictIndexEntries), ArrayList(node.children)).apply {
                    for(elem in this.dictIndexEntries) {
                        elem.node = this
                    }
                    for(elem in children)
                        elem.parent = this
                }

            val prefix = node.prefix.substring(0, j)
            node.prefix = prefix
            node.children.clear()
            node.dictIndexEntries.clear()
            node.children.add(newNode)
        }

        // The entry records its owning node, which later splits update.
        return DictIndexEntry(data.partOfSpeeches, data.indexValue, data.dict).also {
            it.node = node
            node.dictIndexEntries.add(it)
        }
    }

    fun iterator(): Iterator<DictIndexEntry> {
        return Itr(this)
    }

    /**
     * This is position 0 of the prefix. A match on prefix[1] continues inside this node, and
     * only once the prefix is exhausted is the child whose prefix starts with c taken.
     */
    open fun findChild(c: Char): TrieNode? {
        // Example: prefix "cat" at position 0 with c 'a' gives a MetaTrieNode at offset 1; the
        // root's empty prefix goes straight to the child search.
        if(prefix.length > 1) {
            if(prefix[1] == c) return MetaTrieNode(this, 1)
            return null
        }
        return children.find {
            if(it.prefix.first() == c) {
                return@find true
            }
            return@find false
        }
    }

    /**
     * At position 0 only a one-character prefix is fully matched.
     */
    open fun isTerminal(): Boolean = prefix.length == 1 && dictIndexEntries.isNotEmpty()

    /**
     * Iterative preorder using nextNodes as a stack, each node's entries before its children.
     */
    private class Itr(rootNode: TrieNode): Iterator<DictIndexEntry> {
        private val nextNodes: ArrayDeque<TrieIteratorNode> = ArrayDeque()
        private var nextItem: DictIndexEntry? = null
        init {
            if(rootNode.children.isNotEmpty() || rootNode.dictIndexEntries.isNotEmpty())
                this.nextNodes.add(TrieIteratorNode(rootNode))
        }
        override fun hasNext(): Boolean {
            if(nextItem != null) {
                return true
            }
            return seedNextItem()
        }
        private fun seedNextItem(): Boolean {
            while(nextNodes.isNotEmpty()) {
                // A node goes back on the stack while it has entries or children left, and a
                // pushed child is popped next, so a subtree finishes before its next sibling.
                val iter = nextNodes.removeLast()
                if(iter.entryIterator.hasNext()) {
                    // Keep the node for its remaining entries and children
                    nextNodes.add(iter)
                    nextItem = iter.entryIterator.next()
                    return true
                }

                // Unwrap children and nodes
                if(iter.childIterator.hasNext()) {
                    nextNodes.add(iter)
                    nextNodes.add(TrieIteratorNode(iter.childIterator.next()))
                }
            }
            return false
        }
        override fun next(): DictIndexEntry {
            // Past the last entry this throws.
            if(!hasNext()) throw RuntimeException("Unable to place")
            val next = nextItem!!
            nextItem = null
            return next
        }
    }

}
