/*
 * Handles a tap (kind 1) and a long press (any other kind) on a word of the reader's text. Each
 * path reports an analytics event, finds the word at the given offset of the sentence, and ignores
 * a missing or one-character word. It also does nothing while the view model's derived state is an
 * empty collection. On a tap, the dictionary marks of that sentence that cover the whole word are
 * kept, one per entry key. With two or more left, the state holder's target becomes a WordChoice
 * panel offering them and the new state is pushed to its state flow; otherwise the word is
 * selected with the single mark or none. A long press selects the word with no mark.
 */
package app.menu

import analytics.AnalyticsService
import analytics.EventReporter as AnalyticsTracker
import app.resource.AnyLoadState as LoadState
import app.model.Article
import app.article.DictionaryMarker as DictionaryMark
import app.article.ArticleStateStore as SelectionController
import app.article.EntryContent
import app.article.ArticlePanel as SelectionTarget
import app.article.BaseSpan as TextMark
import article.Annotation
import events.EventLog
import nlp.Sentence
import app.nlp.TokenSpan as Span
import screen.article.articleState
import screen.article.derivedState
import screen.article.selectWord
import screen.article.wordRef
import text.Word
import text.wordAt
import screen.article.ArticleComponent as ArticleViewModel
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * ArticleClickHandler's kinds 1 (a tap on a word) and else (a long press), moved here: its kind 0
 * is Compose with the composer passed by hand. The reader's onWordTap and onWordLongPress run them.
 */
class WordClickHandler(
    val viewModel: ArticleViewModel,
    val kind: Int
) : (Any?, Any?) -> Unit {

    /**
     * first must be a Sentence and second a Number holding the character offset; any other types
     * make the casts throw.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            1 -> {
                val sentence: Sentence = first as Sentence
                val offset: Int = (second as Number).toInt()
                val derived = viewModel.derivedState
                val sender: AnalyticsTracker = viewModel.analyticsSender
                val metricParams: MutableMap<String, Any> = LinkedHashMap()
                AnalyticsService.AppMetrica
                // The event is reported before the word is looked up, so taps that land on no word
                // are counted too.
                EventLog.report("Article.textClicked", metricParams, null, sender)
                val word: Word = sentence.wordAt(offset) ?: return
                val span: Span = word.span
                val wordStart: Int = span.start
                val wordEnd: Int = span.end
                // A span of length one or less (start 4, end 5) stops here; start 4, end 9 goes
                // on.
                if (wordEnd - wordStart <= 1) return
                if (!(derived.value as Collection<*>).isEmpty()) {
                    // Without loaded article data the tap does nothing, since the sentence's index
                    // can't be found.
                    val article: Article =
                        (viewModel.articleState.value as LoadState).dataOrNull() as Article? ?: return
                    val sentences: List<Sentence>? = article.sentences
                    if (sentences != null) {
                        val idx: Int = sentences.indexOf(sentence)
                        // The derived list holds one group of marks per sentence, in the article's
                        // sentence order, so the sentence's index picks its group.
                        val idxMatches: Iterable<*> = (derived.value as List<*>)[idx] as Iterable<*>
                        val marks: MutableList<DictionaryMark> = ArrayList()
                        for (elem: Any? in idxMatches) {
                            if (elem is DictionaryMark) {
                                marks.add(elem)
                            }
                        }
                        // Keep the marks that cover the whole tapped word.
                        val active: MutableList<DictionaryMark> = ArrayList()
                        for (elem: DictionaryMark in marks) {
                            val m: TextMark = elem
                            val matchStart: Int = m.start
                            val matchEnd: Int = m.end
                            // For a word spanning 4..9, a mark over 2..12 is kept, but a mark over
                            // 5..12 is dropped because it misses the word's start.
                            if (wordStart >= matchStart && wordEnd <= matchEnd) {
                                active.add(elem)
                            }
                        }
                        // Only the first mark of each entry key is kept, in list order, so marks
                        // for the same entry offer one choice.
                        val uniq: MutableSet<Any?> = HashSet()
                        val filtered: MutableList<DictionaryMark> = ArrayList()
                        for (elem: DictionaryMark in active) {
                            if (uniq.add(elem.entry.key())) {
                                filtered.add(elem)
                            }
                        }
                        if (filtered.size > 1) {
                            val highlighter: SelectionController = viewModel.stateHolder
                            val keeper = WordChoice(idx, offset, filtered, sentence, word)
                            val previous: EntryContent = highlighter.state
                            // The revision is raised by one, so the new state differs from the old
                            // one even when the panel's target is equal.
                            highlighter.state = previous
                                .copy(target = keeper.invoke(highlighter.state.target) as SelectionTarget?)
                                .copy(revision = previous.revision + 1)
                            val stateFlow = highlighter.stateFlow
                            // compareAndSet is retried with a freshly read current value until it
                            // returns true.
                            while (true) {
                                // The loop ends once the flow holds the holder's current state.
                                val current: Any? = stateFlow.value
                                val updated: Any? = highlighter.state
                                if (stateFlow.compareAndSet(current, updated)) break
                            }
                        } else {
                            // With zero or one distinct entry, the word is selected directly, with
                            // that mark or with null.
                            viewModel.selectWord(
                                filtered.firstOrNull(),
                                sentence,
                                word
                            )
                        }
                    }
                }
            }
            else -> {
                val sentence: Sentence = first as Sentence
                val offset: Int = (second as Number).toInt()
                val sender: AnalyticsTracker = viewModel.analyticsSender
                val holderParams: MutableMap<String, Any> = LinkedHashMap()
                AnalyticsService.AppMetrica
                EventLog.report("Article.textLongPressed", holderParams, null, sender)
                val word: Word = sentence.wordAt(offset) ?: return
                val span: Span = word.span
                if (span.end - span.start <= 1) return
                if (!(viewModel.derivedState.value as Collection<*>).isEmpty()) {
                    // A long press selects the word without picking a dictionary mark, even where
                    // marks cover it.
                    viewModel.selectWord(null, sentence, word)
                }
            }
        }
    }
}

/**
 * The choice between the entries [marks] over [word] (token of sentence [index] at [offset]):
 * the word's panel offering them.
 */
class WordChoice(val index: Int, val offset: Int, val marks: List<DictionaryMark>, val sentence: Sentence, val word: Word) : (SelectionTarget?) -> SelectionTarget? {
    /**
     * The panel lists one Annotation per mark and opens on the first mark's entry, so marks must
     * not be empty; the tap path builds this only with two or more.
     */
    override fun invoke(previous: SelectionTarget?): SelectionTarget =
        SelectionTarget(marks.map(::Annotation), marks.first().entry, wordRef(sentence, word.index))
}
