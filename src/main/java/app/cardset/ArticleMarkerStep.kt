/*
 * Turns each upstream quadruple of article state, card state, dictionary state and annotation
 * settings into one list per sentence of text markers, and passes the whole list to the delegate.
 * Until both the article and the cards are loaded it passes an empty list. For each sentence it
 * builds token markers (card progress, part of speech), phrase markers from OpenNLP chunk spans,
 * and dictionary markers found by walking each enabled dictionary's index from every token. Each
 * sentence's list holds token markers first, then phrase markers, then entry markers.
 */
package app.cardset

import app.article.AnnotationSettings
import app.article.DictionaryMarker
import app.article.EntryCollector
import app.article.NodeEnterCallback
import app.article.PartOfSpeechMarker
import app.article.PhraseMarker
import app.article.PhraseNodeFilter
import app.article.ProgressMarker
import sources.Source as Dictionary
import entries.WordEntry
import app.model.Article
import model.PartOfSpeech
import app.model.WordCard
import app.nlp.PhraseSpan
import app.nlp.PhraseType
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import opennlp.tools.chunker.ChunkSample
import app.html2.Quadruple

/**
 * ChunkPipelineStep's kind 17, the article marker builder: from the article,
 * the known cards, the dictionaries and the annotation choice it emits the markers of each
 * sentence. The reader's StateCollector runs it.
 */
public class ArticleMarkerStep(
  @JvmField val delegate: FlowCollector<Any?>
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    val complete = value as Quadruple<*, *, *, *>
    val articleState = complete.first as CacheLoadState<Any?>
    val cardsState = complete.second as CacheLoadState<Any?>
    val dictionariesState = complete.third as CacheLoadState<Any?>
    val settings = complete.forth as AnnotationSettings
    var result: List<Any?> = emptyList()
    if (articleState is CacheLoadedState<*> && cardsState is CacheLoadedState<*>) {
      result = (articleState.data as Article).sentences.map { sentence ->
        val cards = cardsState.data as Map<Any?, Any?>
        // The dictionaries need not be loaded: whatever their cache holds is used, and none when
        // it is null.
        val dictionaries = dictionariesState.cache as List<Dictionary>? ?: emptyList()

        // Per-token markers: known cards and highlighted parts of speech
        val tokenMarkers = ArrayList<List<Any>>()
        for (i in sentence.tokenSpans.indices) {
          val tokenSpan = sentence.tokenSpans[i]
          // A lemma of "O" falls back to the token's text; the dictionary lookup at the token loop
          // below picks its word the same way.
          val term: CharSequence = if (sentence.lemmas[i] != "O") {
            sentence.lemmas[i]
          } else {
            sentence.token(i)
          }
          val partOfSpeech = sentence.tag(i).toPartOfSpeech()
          val progressMarker = if (settings.highlightCards) {
            // Cards are keyed by term and part of speech; a card stored under Undefined matches
            // only when no card of the token's own part of speech exists.
            var card = cards[Pair(term, partOfSpeech)] as WordCard?
            if (card == null) {
              card = cards[Pair(term, PartOfSpeech.Undefined)] as WordCard?
            }
            if (card != null) {
              ProgressMarker(tokenSpan.start, tokenSpan.end, card.progress.level)
            } else {
              null
            }
          } else {
            null
          }
          val partOfSpeechMarker = if (settings.partsOfSpeech.contains(partOfSpeech)) {
            PartOfSpeechMarker(tokenSpan.start, tokenSpan.end, partOfSpeech)
          } else {
            null
          }
          tokenMarkers.add(listOfNotNull(progressMarker, partOfSpeechMarker))
        }
        val flatTokenMarkers = tokenMarkers.flatten()

        // The spans count tokens with an exclusive end, which is why the phrase marker below reads
        // tokenSpans[end - 1].
        val spans = ChunkSample.phrasesAsSpanList(
          sentence.tokenStrings().toTypedArray(),
          sentence.tags.toTypedArray(),
          sentence.chunks.toTypedArray()
        )
        val phraseSpans = spans.map { span ->
          val start = span.start
          val end = span.end
          // A chunk type that is not a PhraseType name becomes X instead of failing the whole
          // emission.
          val phraseType = try {
            PhraseType.valueOf(span.type)
          } catch (e: Throwable) {
            PhraseType.X
          }
          PhraseSpan(start, end, phraseType)
        }
        val phraseMarkers = phraseSpans.mapNotNull { phraseSpan ->
          if (settings.phraseTypes.contains(phraseSpan.type)) {
            // Token indexes become character offsets: a span over tokens 2 to 4 (end 4) runs from
            // tokenSpans[2].start to tokenSpans[3].end.
            PhraseMarker(
              sentence.tokenSpans[phraseSpan.start].start,
              sentence.tokenSpans[phraseSpan.end - 1].end,
              phraseSpan.type
            )
          } else {
            null
          }
        }

        // Dictionary entries found in enabled dictionaries, starting at each token
        val dictionaryMarkers = dictionaries
          .filter { !settings.disabledDictionaries.contains(it.path.name) }
          .map { dictionary ->
            val found = ArrayList<DictionaryMarker>()
            for (i in 0 until sentence.lemmas.size) {
              val word = (if (sentence.lemmas[i] != "O") {
                sentence.lemmas[i]
              } else {
                sentence.token(i)
              }).toString().replace("\"", "")
              // Only tags with ordinals 4 to 9 let a match reach past its first token.
              val canExtend = when (sentence.tag(i).ordinal) {
                4, 5, 6, 7, 8, 9 -> true
                else -> false
              }
              // These refs are shared with the filter and both callbacks; endIndex starts at the
              // token itself.
              val matched = Ref.BooleanRef()
              val endIndex = Ref.IntRef()
              endIndex.element = i
              val tokenText = sentence::token
              val depth = Ref.IntRef()
              val filter = PhraseNodeFilter(depth, phraseSpans, endIndex, canExtend, word, matched, sentence, tokenText)
              val entries = ArrayList<Pair<Int, List<WordEntry>?>>()
              dictionary.index.traverse(word, filter, NodeEnterCallback(depth, 0), EntryCollector(depth, entries, endIndex, 0))
              // Nothing found: retry limited to the next token only
              if (entries.isEmpty() && canExtend) {
                val nextIndex = i + 1
                if (endIndex.element > nextIndex) {
                  endIndex.element = nextIndex
                  depth.element = 1
                  dictionary.index.traverse(word, filter, NodeEnterCallback(depth, 1), EntryCollector(depth, entries, endIndex, 1))
                }
              }
              // Only the first collected pair counts, and only when it has entries; its index is
              // the last token the marker covers.
              val first = entries.firstOrNull()
              val match = if (first == null || first.second.isNullOrEmpty()) null else first
              if (match != null) {
                val start = sentence.tokenSpans[i].start
                val end = sentence.tokenSpans[match.first].end
                // The marker keeps just the first entry of the match.
                val entry = (match.second as List<WordEntry>).first()
                found.add(DictionaryMarker(start, end, entry, dictionary))
              }
            }
            found
          }
        var entryMarkers = dictionaryMarkers.flatten()
        // With phrasesOnly, entry markers stay only when the entry's word contains a space; token
        // and phrase markers are kept either way.
        if (settings.phrasesOnly) {
          entryMarkers = entryMarkers.filter { it.entry.word.contains(' ') }
        }
        flatTokenMarkers + phraseMarkers + entryMarkers
      }
    }
    // The delegate gets a list even when nothing is loaded.
    delegate.emit(result)
  }
}
