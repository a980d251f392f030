package app.menu

import A.i_2
import D.F0_2
import D.R0_2
import M9.Z_2
import analytics.AnalyticsService
import analytics.AnalyticsTracker
import app.resource.CacheLoadState as LoadState
import app.compose.helpers.n_2
import model.Article
import selection.DictionaryMark
import selection.SelectionController
import selection.SelectionState
import selection.SelectionTarget
import selection.TextMark
import text.Sentence
import text.Span
import text.Word
import viewmodel.ArticleViewModel
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * One class serves three callbacks chosen by kind: 1 handles a tap, 0 a composable body, and any
 * other value a long press.
 */
class ArticleClickHandler(
    val viewModel: ArticleViewModel,
    val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            1 -> {
                val sentence: Sentence = first as Sentence
                val offset: Int = (second as Number).toInt()
                val derived: Z_2 = viewModel.derivedState
                val sender: AnalyticsTracker = viewModel.analyticsSender
                val metricParams: MutableMap<String, Any> = LinkedHashMap()
                AnalyticsService.AppMetrica
                // The tap event is sent before any checks, so taps off a word are counted too.
                i_2.M("Article.textClicked", metricParams, null, sender)
                val word: Word = sentence.wordAt(offset) ?: return
                val span: Span = word.span
                val wordStart: Int = span.start
                val wordEnd: Int = span.end
                // Words one character long or shorter are ignored.
                if (wordEnd - wordStart <= 1) return
                // An empty derivedState means there is nothing to match, so the tap does nothing
                // further.
                if (!(derived.value as Collection<*>).isEmpty()) {
                    val article: Article =
                        (viewModel.articleState.value as LoadState).dataOrNull() as Article? ?: return
                    val sentences: List<Sentence>? = article.sentences
                    if (sentences != null) {
                        val idx: Int = sentences.indexOf(sentence)
                        // derivedState holds one list per sentence, in the same order as
                        // article.sentences.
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
                            if (wordStart >= matchStart && wordEnd <= matchEnd) {
                                active.add(elem)
                            }
                        }
                        // Marks that share an entry key collapse to the first one, keeping their
                        // order.
                        val uniq: MutableSet<Any?> = HashSet()
                        val filtered: MutableList<DictionaryMark> = ArrayList()
                        for (elem: DictionaryMark in active) {
                            if (uniq.add(elem.entry.key())) {
                                filtered.add(elem)
                            }
                        }
                        // With several distinct entries, the choice goes through the selection
                        // state. Otherwise selectWord is called directly.
                        if (filtered.size > 1) {
                            val highlighter: SelectionController = viewModel.stateHolder
                            val keeper: R0_2 = R0_2(idx, offset, filtered, sentence, word)
                            val previous: SelectionState = highlighter.state
                            highlighter.state = previous
                                .copy(target = keeper.invoke(highlighter.state.target) as SelectionTarget?)
                                .copy(version = previous.version + 1)
                            val stateFlow: Z_2 = highlighter.stateFlow
                            // stateFlow.i is retried with a freshly read current value until it
                            // returns true.
                            while (true) {
                                val current: Any? = stateFlow.value
                                val updated: Any? = highlighter.state
                                if (stateFlow.i(current, updated)) break
                            }
                        } else {
                            viewModel.selectWord(
                                n_2.Z(filtered) as DictionaryMark?,
                                sentence,
                                word
                            )
                        }
                    }
                }
            }
            0 -> {
                val composer: a0.r_2 = first as a0.r_2
                val flag: Int = (second as Number).toInt()
                val changed: Int = flag and 1
                val scroll: Boolean = (flag and 3) != 2
                if (composer.R(changed, scroll)) {
                    Pa.j.f(
                        viewModel.presenter,
                        null, F0_2.b, false, r_2.a, false, composer, 28032, 34
                    )
                } else {
                    composer.U()
                }
            }
            else -> {
                val sentence: Sentence = first as Sentence
                val offset: Int = (second as Number).toInt()
                val sender: AnalyticsTracker = viewModel.analyticsSender
                val holderParams: MutableMap<String, Any> = LinkedHashMap()
                AnalyticsService.AppMetrica
                i_2.M("Article.textLongPressed", holderParams, null, sender)
                val word: Word = sentence.wordAt(offset) ?: return
                val span: Span = word.span
                // A long press selects the word with no mark, under the same length and non-empty
                // checks as a tap.
                if (span.end - span.start <= 1) return
                if (!(viewModel.derivedState.value as Collection<*>).isEmpty()) {
                    viewModel.selectWord(null, sentence, word)
                }
            }
        }
    }
}
