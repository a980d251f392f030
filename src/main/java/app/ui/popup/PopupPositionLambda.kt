package app.ui.popup

import androidx.compose.ui.unit.IntRect
import kotlin.jvm.internal.Ref

/**
 * Calculates the popup position and stores it in [result].
 */
internal fun popupPositionLambda(
    result: Ref.LongRef,
    popupState: PopupState,
    anchorBounds: IntRect,
    popupSize: Long,
    windowSize: Long
): () -> Unit = {
    result.element =
        popupState.positionProvider.calculatePosition(
            anchorBounds,
            popupSize,
            popupState.parentLayoutDirection,
            windowSize
        )
}
