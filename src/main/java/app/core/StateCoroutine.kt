/*
 * Returns a block that scrolls the state's runner by velocity, passing true.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

fun stateCoroutine(state: AnimatableState, velocity: Long): suspend CoroutineScope.() -> Unit = {
    state.runner.scrollBy(velocity, true)
}
