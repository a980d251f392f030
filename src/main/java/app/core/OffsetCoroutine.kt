/*
 * Returns a suspend block that settles the state's runner at an offset's packed value.
 */
package app.core

import geometry.Point

fun offsetCoroutine(state: AnimatableState): suspend (Point) -> Any? = { offset ->
    settle(state.runner, offset.packedValue)
}
