/*
 * Renders only the child stack.a inside a Box with no transition, so a new child replaces the
 * content at once.
 */
package animation.stack

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StackLayout : StackRenderer {
    @Composable
    override fun render(
        stack: f6.a_2<*, *>,
        modifier: Modifier,
        content: @Composable (child: T5.a_2<*, *>) -> Unit
    ) {
        Box(modifier = modifier) {
            content(stack.a)
        }
    }
}
