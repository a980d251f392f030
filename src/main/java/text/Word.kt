package text

import app.nlp.TokenSpan
import nlp.Sentence

/** A token of a sentence: its [index] and where it is in the sentence's text ([span]). */
class Word(val index: Int, val span: TokenSpan)

/** The token at character [offset] of the sentence, or null off its tokens. */
fun Sentence.wordAt(offset: Int): Word? =
    tokenSpans.indexOfFirst { offset >= it.start && offset < it.end }.takeIf { it >= 0 }?.let { Word(it, tokenSpans[it]) }
