/*
 * Thin wrappers over kotlinx flows: a mutable state, a three-flow combine, and stateIn sharing
 * whose start is set by StartPolicy, which always starts eagerly.
 */
package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** When a shared state starts: at once, and it stays. */
class StartPolicy {
    val started: SharingStarted get() = SharingStarted.Eagerly
}

object FlowOps {
    fun <T> mutableState(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /**
     * Emits only after each of the three flows has emitted at least once.
     */
    fun <A, B, C, R> combine(a: Flow<A>, b: Flow<B>, c: Flow<C>, transform: suspend (A, B, C) -> R): Flow<R> =
        kotlinx.coroutines.flow.combine(a, b, c) { x, y, z -> transform(x, y, z) }

    /**
     * Holds initial until flow emits; collection starts at once and lasts as long as scope does.
     */
    fun <T> share(flow: Flow<T>, scope: CoroutineScope, policy: StartPolicy, initial: T): StateFlow<T> =
        flow.stateIn(scope, policy.started, initial)
}
