/*
 * Implements a Flow whose collect branches on the integer action, casting flow and pipeArgument to
 * the types that branch expects. Actions 0, 1, 5 and the fallback collect upstream into a
 * WrappedFlow built from a fixed code, the collector and the argument. Action 2 runs a start block
 * and then collects upstream. Actions 3 and 4 combine an array of flows through CombineFlows. If
 * action and argument types do not match, the cast fails when the flow is collected, not when it
 * is constructed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow.wrapper

import app.cardsets.CardSetsScreen
import client.RequestBuilder2
import collector.WrappedFlow
import combine.CombineTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.CombineFlows
import kotlinx.coroutines.flow.internal.SafeCollector
import notes.screen.NotesComponent
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/**
 * A flow whose collection behaviour is selected by [action].
 */
class FlowWrapper(
    val action: Int,
    val flow: Any?,
    val pipeArgument: Any?,
) : Flow<Any?> {

    // Runs the start block on a safe collector before collecting the upstream flow.
    constructor(
        pipeArgument: suspend FlowCollector<Any?>.() -> Unit,
        flow: StateFlow<Any?>,
    ) : this(2, flow, pipeArgument)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (action) {
            0 -> (flow as Flow<Any?>).collect(WrappedFlow(2, collector, pipeArgument as ItemMapper))

            1 -> (flow as Flow<Any?>).collect(WrappedFlow(5, collector, pipeArgument as CardSetsScreen))

            2 -> {
                // The start block emits through a SafeCollector bound to the current coroutine
                // context, so its emissions get the context checks that the raw collector does not
                // make.
                val wrapped = SafeCollector(collector, coroutineContext)
                try {
                    (pipeArgument as suspend FlowCollector<Any?>.() -> Unit).invoke(wrapped)
                } finally {
                    // Runs in finally so the intercepted continuation is released even if the
                    // start block throws; upstream is collected only after the block returns
                    // normally.
                    wrapped.releaseIntercepted()
                }
                (flow as Flow<Any?>).collect(collector)
            }

            3 -> CombineFlows.combine(
                collector,
                RequestBuilder2(null, pipeArgument as Function4<Any?, Any?, Any?, Any?, Any?>, 8),
                *(flow as Array<Flow<Any?>>)
            )

            4 -> CombineFlows.combine(
                collector,
                RequestBuilder2(null as Continuation<*>?, pipeArgument as CombineTransform, 10),
                *(flow as Array<Flow<Any?>>)
            )

            5 -> (flow as SharedFlow<Any?>).collect(WrappedFlow(14, collector, pipeArgument as NotesComponent))

            else -> (flow as Flow<Any?>).collect(WrappedFlow(16, collector, pipeArgument as String))
        }
    }
}
