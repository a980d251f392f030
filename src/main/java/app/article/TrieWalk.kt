package app.article

import app.nlp.PhraseSpan
import dict.trie.DictIndexEntry
import entries.WordEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import nlp.Sentence

/*
 * The callbacks of the trie walk (SourceIndex.traverse, Trie.collectMatches) with which the
 * article marker step (app.cardset.ArticleMarkerStep) finds the dictionary entries that start at
 * a token of a sentence. They share the step's counters: [Ref.IntRef] endIndex, the token the
 * walk has reached (the first token at the start), and depth, the tokens passed after the first.
 * The pass number (0, or 1 for the step's retry) changes nothing in them.
 */

/**
 * The words that may follow: the text of the token after the one reached, once the walk has
 * passed every token offered so far, while that token is in the first token's phrase
 * ([phrases]); a verb's walk ([canExtend]) may take one token past its phrase ([matched] once it
 * has). Offering a token makes it the one reached.
 */
class PhraseNodeFilter(
    private val depth: Ref.IntRef,
    private val phrases: List<PhraseSpan>,
    private val endIndex: Ref.IntRef,
    private val canExtend: Boolean,
    /** The first token's word, where the walk starts. */
    val word: String,
    private val matched: Ref.BooleanRef,
    private val sentence: Sentence,
    private val tokenText: (Int) -> CharSequence,
) : () -> List<String> {
    private val start = endIndex.element

    override fun invoke(): List<String> {
        val next = endIndex.element + 1
        if (next != start + depth.element + 1 || next >= sentence.tokens.size) return emptyList()
        val phraseEnd = phrases.firstOrNull { start >= it.start && start < it.end }?.end ?: (start + 1)
        if (next >= phraseEnd) {
            if (!canExtend || matched.element) return emptyList()
            matched.element = true
        }
        endIndex.element = next
        return listOf(tokenText(next).toString())
    }
}

/** The walk went on past a word: one more token passed. */
class NodeEnterCallback(private val depth: Ref.IntRef, @Suppress("unused") val pass: Int) : () -> Unit {
    override fun invoke() {
        depth.element++
    }
}

/** Adds the entries of a word the walk reached, as its dictionary gives them, with the token reached. */
class EntryCollector(
    @Suppress("unused") private val depth: Ref.IntRef,
    private val entries: MutableList<Pair<Int, List<WordEntry>?>>,
    private val endIndex: Ref.IntRef,
    @Suppress("unused") val pass: Int,
) : (List<DictIndexEntry>) -> Unit {
    override fun invoke(found: List<DictIndexEntry>) {
        val first = found.firstOrNull() ?: return
        entries.add(endIndex.element to runBlocking { first.dict.findEntries(listOf(first.term())) })
    }
}
