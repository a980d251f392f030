/*
 * Shows the content at once with no animation and reports finished right after composing, and
 * again whenever direction or isVisible changes.
 */
package animation.stack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier

object FadeTransition : TransitionAnimation {
    @Composable
    override fun animate(
        direction: AnimationDirection,
        isVisible: Boolean,
        onFinished: () -> Unit,
        content: @Composable (Modifier) -> Unit,
    ) {
        content(Modifier)

        DisposableEffect(direction, isVisible) {
            onFinished()
            onDispose {}
        }
    }
}
