/*
 * Suspending step that chooses a target value for sheetState from anchoredState.g.value and the
 * keys of anchoredState.e().a, then passes sheetState and that target to A1_2.a.
 */
package app.compose.screens

import W.A1_2
import W.B1_2
import kotlinx.coroutines.CoroutineScope

class ExpandSheetCoroutine(
    val sheetState: A1_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val anchoredState = sheetState.a
        val hasExpanded = anchoredState.e().a.containsKey(B1_2.Expanded)
        // Picks the next anchor from the sheet's current value.
        val targetValue =
            when (anchoredState.g.value) {
                B1_2.Expanded -> {
                    if (anchoredState.e().a.containsKey(B1_2.HalfExpanded)) {
                        B1_2.HalfExpanded
                    } else {
                        B1_2.Expanded
                    }
                }

                else -> if (hasExpanded) B1_2.Expanded else B1_2.Hidden
            }

        A1_2.a(sheetState, targetValue)
    }
}
