package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Example: width 1f, height 0f packs to 0x3F800000_00000000.
 */
fun sizeCoroutine(state: AnimatableState, width: Float, height: Float): suspend CoroutineScope.() -> Unit = {
    // Both floats are packed into one long: width in the high 32 bits, height in the low 32 bits.
    settle(state.runner, (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFF_FFFFL))
}
