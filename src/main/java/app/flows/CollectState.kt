package app.flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** Hands [collector] each state of this flow that [same] does not find the same as the one before. */
suspend fun <T> Flow<T>.collectState(same: (T, T) -> Boolean, collector: FlowCollector<T>) =
    distinctUntilChanged(same).collect(collector)
