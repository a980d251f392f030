/*
 * Swipe-to-dismiss row built on Material's swipeable DismissState. SwipeToDismiss owns the state
 * and a hidden flag, and SwipeDismissRow attaches the drag with two anchors. Once the swipe
 * settles on DismissedToStart, an effect hides the row, AnimatedVisibility shrinks it over 300 ms,
 * and the callbacks run.
 */
package app.ui.notes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ResistanceConfig
import androidx.compose.material.rememberDismissState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

val Threshold: Float = 40f

/**
 * Row that can be swiped towards the start to dismiss it; once dismissed it collapses
 * vertically and [onDeleted] is called.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToDismiss(
	modifier: Modifier = Modifier,
	threshold: Long?,
	enabled: Boolean = true,
	onHidden: (() -> Unit)? = null,
	onDeleted: () -> Unit,
	content: @Composable RowScope.() -> Unit
) {
	var isDismissed by remember { mutableStateOf(false) }
	val dismissState = rememberDismissState()
	// True only once the swipe has settled at the start anchor, not while the row is being
	// dragged.
	val dismissed = remember { derivedStateOf { dismissState.currentValue == DismissValue.DismissedToStart } }
	AnimatedVisibility(
		visible = !isDismissed,
		enter = EnterTransition.None,
		exit = shrinkVertically(animationSpec = tween(durationMillis = 300))
	) {
		// Keyed on the flag so the effect runs again when it turns true; it hides the row first,
		// then calls onHidden and onDeleted in that order.
		LaunchedEffect(dismissed.value) {
			if (dismissed.value) {
				isDismissed = true
				onHidden?.invoke()
				onDeleted()
			}
		}
		BoxWithConstraints(modifier) {
			SwipeDismissRow(
				state = dismissState,
				contentModifier = Modifier,
				threshold = constraints.maxWidth,
				enabled = enabled,
				onDismiss = {},
				content = content
			)
		}
	}
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeDismissRow(
	state: DismissState,
	contentModifier: Modifier,
	threshold: Int,
	enabled: Boolean,
	onDismiss: @Composable RowScope.() -> Unit,
	content: @Composable RowScope.() -> Unit
) {
	val width = threshold.toFloat()
	val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
	// Resting position at 0, dismissed once dragged a full width towards the start
	val anchors = mutableMapOf(0f to DismissValue.Default)
	anchors[-width] = DismissValue.DismissedToStart
	Box(
		Modifier.swipeable(
			state = state,
			anchors = anchors,
			orientation = Orientation.Horizontal,
			enabled = enabled,
			reverseDirection = isRtl,
			interactionSource = null,
			resistance = ResistanceConfig(width, 20f)
		)
	) {
		// Background layer that fills the box behind the content; SwipeToDismiss passes an empty
		// one.
		Row(Modifier.matchParentSize()) {
			onDismiss()
		}
		Row(
			Modifier
				.offset { IntOffset(state.offset.value.roundToInt().coerceAtLeast(-threshold), 0) }
				.then(contentModifier)
		) {
			content()
		}
	}
}
