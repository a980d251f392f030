/*
 * Tests Trie directly. trieOf builds a trie in which each word is stored with a DictWordData whose
 * index value is the word's position in the argument list, all sharing one WordListDictionary. The
 * tests cover exact lookup across split nodes, prefix search with its cap of sixty results, and
 * collectMatches following next-word candidates.
 */
package dict.trie

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.wordlist.WordListDictionary
import okio.FileSystem
import okio.Path.Companion.toPath

@RunWith(RobolectricTestRunner::class)
class TrieTest {
    /**
     * This dictionary is never loaded; it is only the owner stored in each entry, checked by
     * identity below.
     */
    private val dictionary = WordListDictionary(FileSystem.SYSTEM, "words.wordlist".toPath())

    private fun trieOf(vararg words: String) = Trie().apply {
        words.forEachIndexed { i, word -> putWord(DictWordData(listOf("noun"), i, dictionary), word) }
    }

    @Test
    fun insertSplitsNodesAndExactLookupFindsEachWord() {
        // Adding "car" after "cat" splits their shared "ca" path. "ca" then ends at that split
        // point, and "cart" extends "car".
        val trie = trieOf("cat", "car", "ca", "cart")
        for ((i, word) in listOf("cat", "car", "ca", "cart").withIndex()) {
            val entries = trie.getWordEntries(word)
            // The word is the assertion message, and each lookup must return only its own
            // insertion index.
            assertEquals(word, listOf(i), entries.map { it.indexValue })
            assertEquals(word, entries.single().word())
            assertSame(dictionary, entries.single().dict)
        }
        // A shorter prefix of stored words and a longer extension of one are not entries.
        assertTrue(trie.getWordEntries("c").isEmpty())
        assertTrue(trie.getWordEntries("cats").isEmpty())
        // a word that skips characters of a node's prefix is not in the trie
        assertTrue(trie.getWordEntries("ct").isEmpty())
        assertTrue(trieOf("tea", "teapot").getWordEntries("tepot").isEmpty())
        // Iterating the trie yields every stored word.
        assertEquals(setOf("cat", "car", "ca", "cart"), trie.map { it.word() }.toSet())
    }

    @Test
    fun prefixSearchReturnsWordsUnderThePrefixUpToSixty() {
        // 70 words "do0".."do69" plus "dog" and "door" give 72 words under "do", and prefix search
        // returns 60 of them.
        val trie = trieOf("dog", "door", "cat", *Array(70) { "do$it" })
        val found = trie.getWordsWithPrefix("do").map { it.word() }
        assertEquals(60, found.size)
        assertTrue(found.all { it.startsWith("do") })
        assertEquals(listOf("cat"), trie.getWordsWithPrefix("c").map { it.word() })
        assertTrue(trie.getWordsWithPrefix("x").isEmpty())
    }

    @Test
    fun collectMatchesFollowsTheNextWords() {
        // "ice cream" is stored as one key containing a space.
        val trie = trieOf("ice", "ice cream", "tea")
        // The first call for next words offers "milk" and "cream"; the second returns nothing,
        // which ends the walk.
        val next = ArrayDeque(listOf(listOf("milk", "cream"), emptyList()))
        val reported = mutableListOf<String>()
        var spaces = 0
        trie.collectMatches("ice", { next.removeFirst() }, { spaces++ }) { entries ->
            reported += entries.map { it.word() }
        }
        // Only the longer match is reported; the entry for "ice" alone is not.
        assertEquals(listOf("ice cream"), reported)

        // next words that continue no entry leave the first word's own entry
        reported.clear()
        // "milk" continues no stored word, so the match falls back to "ice".
        val other = ArrayDeque(listOf(listOf("milk"), emptyList()))
        trie.collectMatches("ice", { other.removeFirst() }, { spaces++ }) { entries -> reported += entries.map { it.word() } }
        assertEquals(listOf("ice"), reported)

        reported.clear()
        trie.collectMatches("tea", { emptyList() }, { spaces++ }) { entries -> reported += entries.map { it.word() } }
        assertEquals(listOf("tea"), reported)
        // The third callback was not called in any of the three walks.
        assertEquals(0, spaces)
    }
}
