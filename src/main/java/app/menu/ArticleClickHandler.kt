/*
 * A two-argument function object whose kind picks its behaviour; only kind 0 does anything here.
 * It reads first as a composer and second as an integer flag. Depending on composer.R, it either
 * makes the Pa.j.f call with the view model's presenter or calls composer.U().
 */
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

class ArticleClickHandler(
    val viewModel: ArticleViewModel,
    val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            // 1 (a tap) and else (a long press) are WordClickHandler.
            0 -> {
                val composer: a0.r_2 = first as a0.r_2
                val flag: Int = (second as Number).toInt()
                // Bit 0 becomes changed, and scroll is false only when the low two bits are
                // exactly 2. For example, flag 2 gives changed 0 and scroll false, while flag 3
                // gives changed 1 and scroll true.
                val changed: Int = flag and 1
                val scroll: Boolean = (flag and 3) != 2
                // A false result from R takes the U() branch, so nothing is passed to Pa.j.f.
                if (composer.R(changed, scroll)) {
                    Pa.j.f(
                        viewModel.presenter,
                        null, F0_2.b, false, r_2.a, false, composer, 28032, 34
                    )
                } else {
                    composer.U()
                }
            }
        }
    }
}
