package nlp

import opennlp.tools.sentdetect.DefaultEndOfSentenceScanner
import opennlp.tools.tokenize.SimpleTokenizer

/**
 * The sentence step of the article import, with OpenNLP's model-free pieces: the end-of-sentence
 * scanner splits the text at '.', '!' and '?' followed by a space, and at line breaks; the simple
 * tokenizer gives each sentence's tokens. Tags, lemmas and chunks belong to the reader's NLP.
 */
class NlpPipeline {
    private val scanner = DefaultEndOfSentenceScanner(charArrayOf('.', '!', '?'))

    /** The sentences of [text] as ranges, without surrounding whitespace. */
    fun sentenceSpans(text: String): List<TextSpan> {
        val ends = scanner.getPositions(text).filter { it + 1 >= text.length || text[it + 1].isWhitespace() }.map { it + 1 }
        val breaks = text.indices.filter { text[it] == '\n' }
        val spans = ArrayList<TextSpan>()
        var start = 0
        for (end in (ends + breaks + text.length).distinct().sorted()) {
            var s = start
            var e = end
            while (s < e && text[s].isWhitespace()) s++
            while (e > s && text[e - 1].isWhitespace()) e--
            if (e > s) spans += TextSpan(s, e)
            start = end
        }
        return spans
    }

    fun tokenize(sentence: String): List<String> = SimpleTokenizer.INSTANCE.tokenize(sentence).toList()
}

/** A range [start, end) of a text. */
data class TextSpan(val start: Int, val end: Int)

/** One sentence of an article, as DBNLPSentence stores it. */
class Sentence(val articleId: Long, val order: Int, val text: String) {
    var tokens: List<String> = emptyList()
    var tags: List<String> = emptyList()
    var lemmas: List<String> = emptyList()
    var chunks: List<String> = emptyList()
}

/** Runs the pipeline's steps on the sentence; the sentence step gives its tokens. */
fun Sentence.analyze(pipeline: NlpPipeline) {
    tokens = pipeline.tokenize(text)
}
