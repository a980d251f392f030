/*
 * Carries state between suspensions of FlowOps.awaitFirstOrNull. On resume it stores the result,
 * sets the sign bit of labelBits and calls awaitFirstOrNull again with itself.
 */
package app.flow2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateEmitContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var flowRef: kotlin.jvm.internal.w_2? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return FlowOps.awaitFirstOrNull(null, this)
    }
}
