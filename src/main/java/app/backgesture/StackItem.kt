/*
 * Pairs a stack state and an integer key with a modifier provider, and prints itself as Item(...).
 */
package app.backgesture

import stack.StackState

internal data class StackItem(
    val stack: StackState,
    val key: Int,
    val modifier: () -> Any?,
) {

    override fun toString(): String =
        "Item(stack=$stack, key=$key, modifier=$modifier)"
}
