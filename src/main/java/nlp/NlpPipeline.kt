package nlp

import app.nlp.NlpCore
import app.nlp.PosTag
import app.nlp.TokenSpan

/**
 * The sentence step of the article import, handing on to the NLP core: the text is cut at line
 * breaks, each paragraph into the core's sentences; each sentence gets the core's tokens, tags,
 * lemmas and chunks ([analyze]).
 */
class NlpPipeline(val core: NlpCore) {

    /** The sentences of [text] as ranges, without surrounding whitespace. */
    fun sentenceSpans(text: String): List<TextSpan> {
        val spans = ArrayList<TextSpan>()
        var start = 0
        for (end in text.indices.filter { text[it] == '\n' } + text.length) {
            val paragraph = text.substring(start, end)
            if (paragraph.isNotBlank()) {
                core.sentenceSpans(paragraph).forEach { span ->
                    var s = start + span.start
                    var e = start + span.end
                    while (s < e && text[s].isWhitespace()) s++
                    while (e > s && text[e - 1].isWhitespace()) e--
                    if (e > s) spans += TextSpan(s, e)
                }
            }
            start = end + 1
        }
        return spans
    }

    fun tokenize(sentence: String): List<String> = core.tokenSpans(sentence).map { sentence.substring(it.start, it.end) }
}

/** A range [start, end) of a text. */
data class TextSpan(val start: Int, val end: Int)

/** One sentence of an article, as DBNLPSentence stores it. */
class Sentence(val articleId: Long, val order: Int, val text: String) {
    var tokens: List<String> = emptyList()
    var tags: List<String> = emptyList()
    var lemmas: List<String> = emptyList()
    var chunks: List<String> = emptyList()

    /** Where the tokens are in [text]: each found after the one before, characters between skipped. */
    val tokenSpans: List<TokenSpan> by lazy {
        val spans = ArrayList<TokenSpan>()
        var i = 0
        for (token in tokens) {
            val at = text.indexOf(token, i)
            if (at < 0) break
            spans += TokenSpan(at, at + token.length)
            i = at + token.length
        }
        spans
    }

    fun token(i: Int): CharSequence = tokens[i]

    fun tag(i: Int): PosTag = PosTag.of(tags.getOrElse(i) { "" })

    fun tokenStrings(): List<String> = tokens
}

/** Runs the pipeline's steps on the sentence: tokens, then tags, lemmas and chunks from them. */
fun Sentence.analyze(pipeline: NlpPipeline) {
    tokens = pipeline.tokenize(text)
    tags = pipeline.core.tags(tokens)
    lemmas = pipeline.core.lemmas(tokens, tags)
    chunks = pipeline.core.chunks(tokens, tags)
}
