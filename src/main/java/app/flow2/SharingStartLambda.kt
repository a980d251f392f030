/*
 * Starts collecting the upstream into the state flow according to the start policy. EAGER collects
 * at once, and LAZY waits for a subscriber count accepted by SubscriberPredicate(2, null). Any
 * other policy turns the subscriber count into commands and runs each through SharedEmitLambda.
 */
package app.flow2

import app.channel.OverflowPolicy
import app.flow2.impl.LatestTransformFlow
import app.support.LatestActionLambda
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

class SharingStartLambda(
    val started: StartPolicy,
    val upstream: SharingSource,
    val stateFlow: MutableCacheState,
    val initialValue: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Eager sharing collects immediately and returns only when that collection ends.
        if (started === StartPolicies.EAGER) {
            upstream.collect(stateFlow)
            return
        }
        if (started !== StartPolicies.LAZY) {
            // Commands derived from the subscriber count drive the upstream collection.
            val subscribers = stateFlow.subscriberCount()
            // Subscriber counts pass through CommandTransform for this policy, then
            // CommandFilter(2, null), then FlowOps.distinct twice before being acted on.
            val commands = FlowOps.distinct(
                FlowOps.distinct(
                    FilteredFlow(
                        LatestTransformFlow(CommandTransform(started, null), subscribers, EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND),
                        CommandFilter(2, null),
                        0,
                    ),
                ),
            )
            // Every command reaches this one SharedEmitLambda, so START, STOP and RESET share the
            // same upstream, state flow and initial value.
            val action = SharedEmitLambda(upstream, stateFlow, initialValue)
            FlowOps.collectAll(
                FlowOps.withBuffer(
                    LatestTransformFlow(LatestActionLambda(action, null, 7), commands, EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND),
                    0,
                ),
            )
            return
        }
        // Waits until the subscriber count matches before collecting.
        FlowOps.awaitFirstMatching(stateFlow.subscriberCount(), SubscriberPredicate(2, null))
        // Collection begins only after the wait returns.
        upstream.collect(stateFlow)
    }
}
