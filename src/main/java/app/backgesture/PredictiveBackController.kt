/*
 * Drives a predictive back gesture over a stack. start stores the first event. The first progress
 * call made while the gesture is enabled builds a GestureState and splits the display into the
 * previous and current entries, and later progress calls feed the swipe edge, touch Y and progress
 * into that state. commit animates progress to 1 and then calls onBack, while cancel animates it
 * to 0 and restores the single resting item. gestureState, pendingBackEvent and items are the
 * state shared between these calls, and all animation runs in coroutines launched on scope.
 */
package app.backgesture

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import backhandler.BackCallback
import backhandler.BackEvent
import entry.StackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import stack.StackState

internal class PredictiveBackController(
    private val stack: StackState,
    private val scope: CoroutineScope,
    private val isGestureEnabled: () -> Boolean,
    private val key: Int,
    private val stateFactory: (BackEvent, StackEntry, StackEntry) -> GestureState,
    private val onBack: () -> Unit,
) : BackCallback(0, true) {

    var gestureState: GestureState? = null
    var pendingBackEvent: BackEvent? = null
    val items: MutableState<List<StackItem>> =
        mutableStateOf(listOf(StackItem(stack, key, DefaultProviders(0))))

    override fun cancel() {
        scope.launch {
            val state = gestureState
            // Progress animates back to 0 before the resting item with the original key is
            // restored, so the split view stays until the return animation ends.
            if (state != null) {
                state.progress.animateTo(0f)
            }
            gestureState = null
            items.value = listOf(StackItem(stack, key, DefaultProviders(0)))
        }
    }

    override fun commit() {
        // With no gesture state (no progress was applied, or gestures were disabled), back is
        // handled at once without animation.
        if (gestureState == null) {
            onBack()
            return
        }

        scope.launch {
            val state = gestureState
            if (state != null) {
                val progress = state.progress
                val velocity = progress.velocity.coerceAtMost(1f) / 1f
                val value = progress.value
                // coroutineScope waits for the settle animation to finish, so gestureState is
                // cleared and onBack runs only after progress reaches 1.
                coroutineScope {
                    launch {
                        progress.snapTo(value)
                        progress.animateTo(targetValue = 1f, initialVelocity = velocity)
                    }
                }
            }
            gestureState = null
            onBack()
        }
    }

    override fun start(backEvent: BackEvent) {
        pendingBackEvent = backEvent
    }

    override fun progress(backEvent: BackEvent) {
        val pending = pendingBackEvent
        if (pending != null && isGestureEnabled()) {
            val active = stack.active
            val backStack = stack.backStack
            // backStack.last() throws if the back stack is empty, so a gesture needs at least one
            // entry behind the active one.
            val state = stateFactory(pending, active, backStack.last())
            gestureState = state
            pendingBackEvent = null

            // The entering item gets key + 1 so that its key differs from the current item's; with
            // key 3, the previous entry shows as 4 and the current one keeps 3.
            val nextKey = key + 1
            items.value = listOf(
                StackItem(StackState(backStack.last(), backStack.dropLast(1)), nextKey, state::enterModifier),
                StackItem(stack, key, state::exitModifier),
            )
        }

        // A coroutine is launched for every event, but it does nothing until a gesture state
        // exists, for example while gestures are disabled.
        scope.launch {
            val state = gestureState
            if (state != null) {
                state.swipeEdge.value = backEvent.swipeEdge
                state.touchY.floatValue = backEvent.touchY
                state.progress.animateTo(backEvent.progress)
            }
        }
    }
}
