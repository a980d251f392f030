/*
 * Handles each value from a flow according to kind, a number fixed at construction that also
 * decides how the four untyped constructor values are cast back. Kind 0 dispatches entry events.
 * Kind 1 switches on a boolean. Kinds 2 and 3 keep a launched job in a shared Ref.ObjectRef so
 * that a later value can cancel it. Every other kind keeps selection counts in shared Ref.IntRef
 * holders. Each branch casts its arguments when used, so an argument of the wrong type throws
 * ClassCastException at emission time.
 */
package app.ui.lambdas

import a0.Z_2
import article.ArticleState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import messages.Entry
import messages.Loaded
import messages.Millis
import messages.Timed
import screen.article.ArticleComponent
import app.menu.ExpandSheetContinuation
import sheetstate.SheetValue

class FlowCollectorTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Reorders its arguments so that the job ref becomes firstArg, the scope secondArg, the sheet
     * state thirdArg and the component fourthArg, which is the layout the kind 3 branch casts
     * back.
     */
    constructor(jobRef: Ref.ObjectRef<Any?>, sheetState: W.S2_2, scope: CoroutineScope, component: ArticleComponent) : this(jobRef, scope, sheetState, component, 3)
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as Entry
                val sheetState = firstArg as W.u2_2
                when (state) {
                    is Timed -> {
                        val transcriptNavigationCallback = thirdArg as (Any?, Any?) -> Any?
                        val millis = state.millis as? Millis
                        transcriptNavigationCallback.invoke(sheetState, millis?.value)
                    }
                    is Loaded -> {
                        val scope = secondArg as CoroutineScope
                        val selectedValueState = fourthArg as Z_2
                        // The sync is launched rather than awaited, so the collector returns at
                        // once and the next entry is not held back.
                        scope.launch {
                            selectedValueSyncJob(selectedValueState, state, sheetState)
                        }
                    }
                    else -> { /* no-op */ }
                }
            }
            1 -> {
                val isVisible = value as Boolean
                val updatedPlacement = thirdArg as V.i0_2
                val controller = firstArg as K.g0_2
                if (isVisible && controller.b()) {
                    K.c0_2.x(secondArg as e1.x_2, controller, updatedPlacement.n(), fourthArg as e1.j, updatedPlacement.b)
                } else {
                    K.c0_2.o(controller)
                }
            }
            2 -> {
                // Cancel and await the collector started for the previous value before launching a new one.
                val innerJobRef = firstArg as Ref.ObjectRef<Any?>
                val previous = innerJobRef.element as Job?
                if (previous != null) {
                    previous.cancel(N9.o_2("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // The new job is stored back into the same ref, so the next emission finds it and
                // cancels it; its block receives the current value.
                innerJobRef.element =
                    (secondArg as CoroutineScope).launch(
                        start = CoroutineStart.DEFAULT,
                        block = N9.k_2(thirdArg as N9.n_2, fourthArg as FlowCollector<Any?>, value, null) as suspend CoroutineScope.() -> Unit,
                    )
            }
            3 -> {
                val newState = value as ArticleState
                val sheetControl = thirdArg as W.S2_2
                val innerJobRef = firstArg as Ref.ObjectRef<Any?>
                // A value without an expand request is ignored entirely: no job is cancelled and
                // stateHolder is not touched.
                if (!newState.expandRequested) return
                (innerJobRef.element as Job?)?.cancel(null)
                val sheetNow = sheetControl.c.value
                // Any earlier job has already been cancelled even when the sheet is not collapsed,
                // but a new one is launched only from Collapsed.
                if (sheetNow == SheetValue.Collapsed) {
                    innerJobRef.element =
                        (secondArg as CoroutineScope).launch(
                            block = ExpandSheetContinuation(sheetControl, null),
                        )
                }
                (fourthArg as ArticleComponent).stateHolder.b(false)
            }
            else -> {
                // Counts active interactions per kind and invalidates the node when a flag flips.
                val e = value as B.j
                val textSelectedCount = thirdArg as Ref.IntRef
                val wordSelectedCount = secondArg as Ref.IntRef
                val definitionSelectedCount = firstArg as Ref.IntRef
                // Each event moves at most one counter; n_2 and l_2 both decrement the definition
                // count. Any other event changes no count but still goes on to the flag checks
                // below.
                when (e) {
                    is B.m_2 -> definitionSelectedCount.element++
                    is B.n_2 -> definitionSelectedCount.element--
                    is B.l_2 -> definitionSelectedCount.element--
                    is B.h_2 -> wordSelectedCount.element++
                    is B.i_2 -> wordSelectedCount.element--
                    is B.d_2 -> textSelectedCount.element++
                    is B.e_2 -> textSelectedCount.element--
                }
                // A flag is true only while its count is positive, so zero and negative counts
                // both read as false. For example, m_2, m_2, n_2 leaves the definition count at 1,
                // so the flag stays true.
                val defHasSelection = definitionSelectedCount.element > 0
                val wordHasSelection = wordSelectedCount.element > 0
                val textHasSelection = textSelectedCount.element > 0
                val node = fourthArg as y.U_2
                // Gathering all three comparisons means O0.k_2.k runs at most once per event, and
                // not at all when every flag already matches the node.
                var changed = false
                if (node.p != defHasSelection) {
                    node.p = defHasSelection
                    changed = true
                }
                if (node.q != wordHasSelection) {
                    node.q = wordHasSelection
                    changed = true
                }
                if (node.r != textHasSelection) {
                    node.r = textHasSelection
                    changed = true
                }
                if (changed) {
                    O0.k_2.k(node)
                }
            }
        }
    }
}
