/*
 * Each upstream emission raises the shared IntRef by one and only then sends the new value on, so
 * the first value sent is the counter's start plus one. All variants do the same.
 */
package app.cards

import app.cash.sqldelight.Query
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Forwards the running number of received query notifications downstream
class CountingCollector(
    val downstream: FlowCollector<Int>,
    val counter: Ref.IntRef,
    val variant: Int
) : FlowCollector<Query<*>> {
    override suspend fun emit(value: Query<*>) {
        when (variant) {
            0 -> {
                downstream.emit(++counter.element)
                return
            }

            1 -> {
                downstream.emit(++counter.element)
                return
            }

            else -> {
                downstream.emit(++counter.element)
                return
            }
        }
    }
}
