/*
 * Holds the flow reference, matching collector and result for FlowOps.awaitFirstMatching. Resuming
 * stores the result, sets the sign bit of labelBits and re-enters awaitFirstMatching with this
 * continuation.
 */
package app.flow2

import app.base.MatchCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateSubscribeContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var flowRef: kotlin.jvm.internal.w_2? = null
    var collector: MatchCollector? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return FlowOps.awaitFirstMatching(null, null, this)
    }
}
