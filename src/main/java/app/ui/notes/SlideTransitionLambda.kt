/*
 * A composable function object that hands content either a plain Modifier or one shifted through
 * SlideOffsetLambda by the given offset. The shift applies only for the ENTER_FRONT and EXIT_FRONT
 * directions; every other direction gets the plain Modifier.
 */
package app.ui.notes

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

object SlideTransitionLambda :
    (Float, AnimationDirection, (Modifier, Composer, Int) -> Unit, Composer, Int) -> Unit {
    override fun invoke(
        offset: Float,
        direction: AnimationDirection,
        content: (Modifier, Composer, Int) -> Unit,
        composer: Composer,
        changed: Int
    ) {
        var result = changed
        // When the caller has not fixed an argument's change bits, the composer is asked. A change
        // sets 4, 32 or 256, and no change sets 2, 16 or 128.
        if ((changed and 6) == 0) {
            result = changed or (if (composer.changed(offset)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            result = result or (if (composer.changed(direction.ordinal)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            result = result or (if (composer.changedInstance(content)) 256 else 128)
        }
        // The body is skipped only when the merged flags match the no-change pattern and skipping
        // is allowed.
        if (composer.shouldExecute((result and 1171) != 1170, result and 1)) {
            val dir = AnimationDirection.ENTER_FRONT
            val modifier = Modifier
            if (direction != dir && direction != AnimationDirection.EXIT_FRONT) {
                // Each branch uses a distinct group key, so the two branches' slots stay apart
                // when the direction switches between front and other transitions.
                composer.startReplaceGroup(-5206737)
                content(modifier, composer, result shr 3 and 112 or 6)
            } else {
                composer.startReplaceGroup(-5311982)
                // Front transitions shift the content by the given offset
                val offsetModifier = modifier.layout(SlideOffsetLambda(2, offset))
                content(offsetModifier, composer, result shr 3 and 112)
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
