/*
 * Loops over the values that `i_2.z` returns. For each one whose `f` is 2, it picks content from
 * the selection state and launches `wordSelectionEffect` with that content in `scope`.
 */
package app.compose.screens

import A.i_2
import I0.L_2
import W.S2_2
import W.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import x9.e_2

suspend fun L_2.wordStateCollector(selectionState: S2_2, scope: CoroutineScope) {
    while (true) {
        val event = i_2.z(this)
        if (event.f == 2) {
            val state = selectionState
            val textState = state.c
            val index = state.e
            // A non-null `state.h` value wins. Otherwise `f0_2.o` derives the key from the current
            // index, the anchor from `f0_2.p` (or the index when that is null), the keys of
            // `state.c()`, `state.m` and the range 0 to infinity.
            val activeIndex = state.h.value as Float?
            val num: Float
            if (activeIndex != null) {
                num = activeIndex
            } else {
                val current = (index.value as Number).toFloat()
                val anchor = f0_2.p(textState.value, state.c())
                num = f0_2.o(
                    current,
                    anchor ?: (index.value as Number).toFloat(),
                    state.c().keys,
                    (state.m.value as e_2),
                    0f,
                    Float.POSITIVE_INFINITY
                )
            }
            var content = state.c().get(num)
            // If that key has no entry in `state.c()`, `textState`'s own value is used.
            if (content == null) {
                content = textState.value
            }
            // The effect is launched rather than awaited, so the loop goes straight back to
            // `i_2.z`.
            scope.launch { wordSelectionEffect(state, content) }
        }
    }
}
