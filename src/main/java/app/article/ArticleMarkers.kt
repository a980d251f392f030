package app.article

import app.model.Article
import app.nlp.PhraseSpan
import app.nlp.PhraseType
import model.PartOfSpeech
import opennlp.tools.chunker.ChunkSample
import sources.Source

/**
 * The annotation markers of each sentence of [article], in sentence order: per token the known
 * card's progress (when [settings] highlight cards; an exact (word, part of speech) card, else one
 * under Undefined) and the chosen parts of speech; then the chosen phrase types of the chunks;
 * then the entries of the enabled dictionaries that start at a token (the longest within the
 * token's phrase, a verb's reaching one token further, at most three tokens; with
 * [SelectionState.phrasesOnly] only entries of more than one word). A token's word
 * is its lemma, or the token where the lemma is "O".
 */
suspend fun articleMarkers(
    article: Article,
    cards: Map<Pair<String, PartOfSpeech>, Int>,
    dictionaries: List<Source>,
    settings: SelectionState,
): List<List<BaseSpan>> = article.sentences.map { sentence ->
    val spans = sentence.tokenSpans
    val count = minOf(spans.size, sentence.tags.size, sentence.lemmas.size)
    fun word(i: Int): String = (if (sentence.lemmas[i] != "O") sentence.lemmas[i] else sentence.tokens[i]).replace("\"", "")

    val tokenMarkers = (0 until count).flatMap { i ->
        val partOfSpeech = sentence.tag(i).toPartOfSpeech()
        val level = if (settings.highlightCards) cards[word(i) to partOfSpeech] ?: cards[word(i) to PartOfSpeech.Undefined] else null
        listOfNotNull(
            level?.let { ProgressMarker(spans[i].start, spans[i].end, it) },
            if (partOfSpeech in settings.partsOfSpeech) PartOfSpeechMarker(spans[i].start, spans[i].end, partOfSpeech) else null,
        )
    }

    val phrases = if (sentence.chunks.size != count || count != spans.size) emptyList() else
        ChunkSample.phrasesAsSpanList(sentence.tokens.toTypedArray(), sentence.tags.toTypedArray(), sentence.chunks.toTypedArray())
            .map { PhraseSpan(it.start, it.end, runCatching { PhraseType.valueOf(it.type) }.getOrDefault(PhraseType.X)) }
    val phraseMarkers = phrases.filter { it.type in settings.phraseTypes }.map { PhraseMarker(spans[it.start].start, spans[it.end - 1].end, it.type) }

    // An entry may run to the end of the token's phrase (at most three tokens); a verb's (ordinals 4 to 9) one token further.
    fun lastToken(i: Int): Int {
        val phraseEnd = phrases.firstOrNull { i >= it.start && i < it.end }?.end?.minus(1) ?: i
        val reach = if (sentence.tag(i).ordinal in 4..9) maxOf(phraseEnd, i + 1) else phraseEnd
        return minOf(reach, i + 2, count - 1)
    }

    val entryMarkers = dictionaries.filter { it.path.name !in settings.disabledDictionaries }.flatMap { dictionary ->
        (0 until count).mapNotNull { i ->
            (lastToken(i) downTo i).firstNotNullOfOrNull { last ->
                val phrase = (listOf(word(i)) + sentence.tokens.subList(i + 1, last + 1)).joinToString(" ")
                runCatching { dictionary.findEntries(listOf(phrase)) }.getOrDefault(emptyList()).firstOrNull()
                    ?.let { DictionaryMarker(spans[i].start, spans[last].end, it, dictionary) }
            }
        }
    }.filter { !settings.phrasesOnly || it.entry.term.contains(' ') }

    tokenMarkers + phraseMarkers + entryMarkers
}
