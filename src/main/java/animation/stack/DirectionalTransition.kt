/*
 * Animates one stack child's enter or exit as a value driven to 0, turns it into a signed progress
 * for its direction, and passes progress, direction and content to contentWrapper, calling
 * onFinished when the animation ends.
 */
package animation.stack

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.isFinished
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DirectionalTransition(
    val animationSpec: AnimationSpec<Float>,
    val contentWrapper: @Composable (progress: Float, direction: AnimationDirection, content: @Composable (Modifier) -> Unit) -> Unit
) : TransitionAnimation {
    @Composable
    override fun animate(
        direction: AnimationDirection,
        isVisible: Boolean,
        onFinished: () -> Unit,
        content: @Composable (Modifier) -> Unit,
    ) {
        // An initial item starts settled, any other item animates from 1 to 0
        val animationState =
            remember(direction, isVisible) {
                AnimationState(initialValue = if (isVisible) 0f else 1f)
            }

        // Keyed on the state, so a new direction or isVisible restarts the animation; an initial
        // item already at 0 finishes at once.
        LaunchedEffect(animationState) {
            animationState.animateTo(
                targetValue = 0f,
                animationSpec = animationSpec,
                sequentialAnimation = !animationState.isFinished
            )

            // When AnimatedStack supplies this callback, it drops an exit item from its items.
            onFinished()
        }

        // Progress 0 means settled: ENTER_FRONT runs 1 to 0, EXIT_FRONT 0 to 1, ENTER_BACK -1 to 0
        // and EXIT_BACK 0 to -1, so the back side is always negative.
        val progress =
            when (direction) {
                AnimationDirection.ENTER_FRONT -> animationState.value
                AnimationDirection.EXIT_FRONT -> 1F - animationState.value
                AnimationDirection.ENTER_BACK -> -animationState.value
                AnimationDirection.EXIT_BACK -> animationState.value - 1F
            }

        contentWrapper(progress, direction, content)
    }
}
