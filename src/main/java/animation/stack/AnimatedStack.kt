package animation.stack

import animation.isExit
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import placeholder.showPlaceholder

class AnimatedStack(
    private val stateStore: (T5.a_2<*, *>) -> TransitionAnimation?,
) : StackRenderer {
    companion object {
        // Builds the animation items for a change from the previous stack to the current one
        private fun buildItemMap(
            current: f6.a_2<*, *>,
            previous: f6.a_2<*, *>?
        ): Map<Any?, AnimationItem> {
            val items = when {
                previous != null -> {
                    val previousChild = previous.a
                    val currentChild = current.a

                    when {
                        // Only a change of the active child's key animates. The same key gives a
                        // single initial item.
                        currentChild.c != previousChild.c -> {
                            // Check if we're popping (going back in history)
                            val isPopping = current.c.b() < previous.c.b()

                            // Check if this is actually a pop by verifying the current child exists in the previous back stack
                            val isRealPop = isPopping && previous.b.any { it.b() == currentChild.c }

                            // A pop needs both a lower current.c.b() and the current child's key
                            // in previous.b. Otherwise the change is treated as a push.
                            if (isRealPop) {
                                // List order is the Box drawing order, so on a pop the leaving
                                // child is drawn above the returning one.
                                listOf(
                                    // The child from the back stack comes back
                                    AnimationItem(currentChild, AnimationDirection.ENTER_BACK, otherChild = previousChild),
                                    // The previously active child leaves
                                    AnimationItem(previousChild, AnimationDirection.EXIT_FRONT, otherChild = currentChild)
                                )
                            } else {
                                // On a push the entering child comes last, so it is drawn on top.
                                listOf(
                                    // The previously active child goes to the back
                                    AnimationItem(previousChild, AnimationDirection.EXIT_BACK, otherChild = currentChild),
                                    // The new child enters on top
                                    AnimationItem(currentChild, AnimationDirection.ENTER_FRONT, otherChild = previousChild)
                                )
                            }
                        }

                        else -> listOf(AnimationItem(current.a, AnimationDirection.ENTER_FRONT, isInitial = true))
                    }
                }

                else -> {
                    // Initial composition: the child is shown without animation
                    listOf(AnimationItem(current.a, AnimationDirection.ENTER_FRONT, isInitial = true))
                }
            }

            // associateBy keeps list order. Keys differ in the two-item branches, because they run
            // only when the keys differ.
            return items.associateBy { it.child.c }
        }
    }

    @Composable
    override fun render(
        stack: f6.a_2<*, *>,
        modifier: Modifier,
        content: @Composable (child: T5.a_2<*, *>) -> Unit
    ) {
        // Holds the last stack seen, so the next one can be compared against it during
        // composition.
        var stackState by remember { mutableStateOf(stack) }
        // A new item map replaces the current one only when a single item is shown,
        // otherwise it is kept in removedItemsState while the running transition goes on
        var itemsState by remember { mutableStateOf(buildItemMap(stackState, null)) }
        // Null means no item map is waiting for the running transition to end.
        var removedItemsState by remember { mutableStateOf<Map<Any?, AnimationItem>?>(null) }

        // A change of either the active child's c or b counts as a new stack.
        if (stack.a.c != stackState.a.c || stack.a.b != stackState.a.b) {
            val previousStack = stackState
            stackState = stack

            val map = buildItemMap(stackState, previousStack)

            // A single item means no transition is running, so the new map takes over at once. A
            // map already waiting is replaced, so only the latest one is applied.
            if (itemsState.size == 1) {
                itemsState = map
            } else {
                removedItemsState = map
            }
        }

        Box(modifier = modifier) {
            itemsState.forEach { (itemKey, item) ->
                key(itemKey) {
                    // Only exiting items remove themselves. The entering item stays as the single
                    // item once the exit finishes. itemsState is read when the lambda is called,
                    // not when it is created.
                    val onFinished: () -> Unit = remember(item, itemKey) {
                        {
                            if (item.direction.isExit) {
                                itemsState = itemsState - itemKey
                            }
                        }
                    }

                    // The store is asked once per child key. Any recomposition with the same key
                    // reuses the result.
                    val transitionAnimation = remember(item.child.c) {
                        // Take the transition from the store, FadeTransition if none is found
                        stateStore.invoke(item.child) ?: FadeTransition
                    }

                    // An initial item starts settled instead of animating in.
                    transitionAnimation.animate(
                        direction = item.direction,
                        isVisible = item.isInitial,
                        onFinished = onFinished
                    ) {
                        content(item.child)
                    }

                    if (item.direction.isExit) {
                        // Runs when the finished exit item is removed from itemsState. The waiting
                        // map is then applied. Example: A to B, then C before the transition ends.
                        // {A, B} is shown, {B, C} waits, and it takes over once A leaves.
                        DisposableEffect(Unit) {
                            onDispose {
                                removedItemsState?.let { removedItems ->
                                    itemsState = removedItems
                                    removedItemsState = null
                                }
                            }
                        }
                    }
                }
            }

            // Cover the stack while a transition is running
            if (itemsState.size > 1 || removedItemsState != null) {
                Modifier.matchParentSize().showPlaceholder()
            }
        }
    }
}
