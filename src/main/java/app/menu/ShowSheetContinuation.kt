/*
 * Calls b on the view model's collapsedState with an F4.f_2 built from a new w_2, the sheet state,
 * the scope and the view model.
 */
package app.menu

import J9.C_2
import W.S2_2
import kotlin.jvm.internal.w_2
import viewmodel.ArticleViewModel

class ShowSheetContinuation(
    val viewModel: ArticleViewModel,
    val sheetState: S2_2
) {
    suspend fun run(scope: C_2) {
        val holder: w_2 = w_2()
        viewModel.collapsedState.b(F4.f_2(holder, sheetState, scope, viewModel))
    }
}
