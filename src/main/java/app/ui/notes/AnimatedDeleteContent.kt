/*
 * Composes one swipe-to-delete row inside an animated-visibility scope. It registers a disposable
 * effect built from onHidden and the holder state. It then turns the screen density into a pixel
 * width for the delete action and, when onSwipe is given, makes the row clickable. Everything goes
 * to DeleteSwipeable: the swipe state, the modifier, the width, the enabled flag and two
 * remembered composable lambdas. The background lambda is a SwipeDeleteContent sharing the swipe
 * state, visibleState and holder, and the foreground wraps the caller's content.
 */
package app.ui.notes

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

class AnimatedDeleteContent(
    private val onHidden: () -> Unit,
    private val swipeState: SwipeToDismissBoxState,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val holder: MutableState<*>,
    private val onSwipe: (() -> Unit)?,
    private val visibleState: State<Boolean>,
    private val content: ComposableLambda
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val hiddenCallback = onHidden
        val changedHidden = composer.changed(hiddenCallback)
        var rememberedValue = composer.rememberedValue()
        val holderState = holder

        // The effect lambda is rebuilt only when onHidden changes or nothing has been remembered
        // yet; otherwise the cached DisposeEffectLambda is reused.
        if (changedHidden || rememberedValue == Composer.Empty) {
            rememberedValue = DisposeEffectLambda(hiddenCallback, holderState, 0)
            composer.updateRememberedValue(rememberedValue)
        }
        // Because the key is a fixed string, remembering a new lambda does not restart the effect.
        // It runs once when the row enters the composition and is disposed when the row leaves it.
        DisposableEffect(
            "Wait until a disappear animation completes",
            rememberedValue as (DisposableEffectScope) -> DisposableEffectResult,
            composer
        )

        val density = composer.consume(LocalDensity)
        // The action width is converted to whole pixels by truncation: density 2.0 with a
        // DeleteActionWidth of 80 gives 160.
        val width = (density.density * DeleteActionWidth).toInt()

        composer.startReplaceGroup(-2112605006)

        val secondMod = modifier.fillMaxWidth()
        var swipeElement: Modifier? = null
        val swipeHandler = onSwipe
        // The two branches open groups with different keys. Switching onSwipe between null and
        // non-null therefore never reuses the other branch's remembered click slot.
        if (swipeHandler == null) {
            composer.startReplaceGroup(1709690514)
        } else {
            composer.startReplaceGroup(1709690515)
            val changedHandler = composer.changed(swipeHandler)
            var rememberedClick = composer.rememberedValue()

            if (changedHandler || rememberedClick == Composer.Empty) {
                rememberedClick = DragLambda(13, swipeHandler)
                composer.updateRememberedValue(rememberedClick)
            }
            swipeElement = secondMod.clickable(onClick = rememberedClick as () -> Unit)
        }
        composer.endReplaceGroup()

        // Without onSwipe the row is only fillMaxWidth applied to the caller's modifier.
        val swipeOffset = swipeElement ?: secondMod
        composer.endReplaceGroup()
        // The pixel width computed above is passed to SwipeDeleteContent as its index argument.
        val bodyLambda = rememberComposableLambda(
            1574929385,
            true,
            SwipeDeleteContent(swipeState, visibleState, width, holderState),
            composer
        )

        val swipeableContent = rememberComposableLambda(-660115414, true, SwipeContentLambda(12, content), composer)
        DeleteSwipeable(swipeState, swipeOffset, width, enabled, bodyLambda, swipeableContent, composer, 221184)
    }
}
