/*
 * Turns a flow of query notifications into a flow of running counts by collecting upstream through
 * a CountingCollector, which wraps the downstream collector and the shared counter. The counter is
 * an IntRef owned by the caller, so a second collection continues from the count the first one
 * left, not from zero.
 */
package app.cards

import app.cash.sqldelight.Query
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectorAdapter(
    val upstream: Flow<Query<*>>,
    val counter: Ref.IntRef,
    val variant: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        when (variant) {
            0 -> {
                val countingCollector = CountingCollector(
                    collector, counter,
                    0
                )
                upstream.collect(countingCollector)
            }

            1 -> {
                val countingCollector = CountingCollector(
                    collector, counter,
                    1
                )
                upstream.collect(countingCollector)
            }

            else -> {
                val countingCollector = CountingCollector(
                    collector, counter,
                    2
                )
                upstream.collect(countingCollector)
            }
        }
    }
}
