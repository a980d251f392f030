/*
 * Pairs a node with its live entry and child iterators for resumable traversal.
 */
package dict.trie

data class TrieIteratorNode(val node: TrieNode, val entryIterator: Iterator<DictIndexEntry>, val childIterator: Iterator<TrieNode>) {
    constructor(node: TrieNode):
            this(node, node.dictIndexEntries.iterator(), node.children.iterator())
}
