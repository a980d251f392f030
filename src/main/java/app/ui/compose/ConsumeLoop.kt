package app.ui.compose

import A.c1_2

import kotlinx.coroutines.CoroutineScope

import w.X

import y.P0_2

/** Scrolls [accessor] by the difference between its two tracked positions. */
class ConsumeLoop(val accessor: P0_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val a = accessor
        // end is read first; the scroll amount is end minus the other position.
        val end = a.e.e()
        c1_2.d(a, end - a.a.e(), X(7, null))
    }
}
