package app.ui.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.popup
import androidx.compose.ui.semantics.semantics

/**
 * Creates the root container/composable for popups.
 * @param popupState         State elements of the popup
 * @param content            Content shown inside the popup
 */
internal fun popupContentLambda(
    popupState: PopupState,
    content: State<@Composable () -> Unit>
): @Composable () -> Unit = {
    CompositionLocalProvider(LocalInPopup provides true) {
        // The measured size is written back to popupState so the position can be calculated from
        // it, and the semantics mark this node as a popup.
        Layout(
            content = content.value,
            modifier = Modifier
                .semantics { popup() }
                .onSizeChanged { popupState.popupContentSize = it }
                // Kept invisible until the position can be calculated
                .alpha(if (popupState.canCalculatePosition) 1f else 0f),
            measurePolicy = remember { PopupMeasurePolicy }
        )
    }
}

internal val EmptyContentLambda: @Composable () -> Unit = {}
