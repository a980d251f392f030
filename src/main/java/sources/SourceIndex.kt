package sources

import dict.trie.DictIndexEntry
import dict.trie.Trie
import okio.Path

/** A dictionary's word index: its words in a trie, kept in a file beside the dictionary. */
interface SourceIndex {
    val index: Trie

    fun filePath(): Path

    /**
     * Walks the words from [word] on ([Trie.collectMatches]): [nextWords] gives the words that may
     * follow, [onNextWord] runs when the walk goes on past one, [collect] gets each word's entries.
     */
    fun traverse(word: String, nextWords: () -> List<String>, onNextWord: () -> Unit, collect: (List<DictIndexEntry>) -> Unit) =
        index.collectMatches(word, nextWords, onNextWord, collect)
}
