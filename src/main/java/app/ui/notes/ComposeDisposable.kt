package app.ui.notes

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** The effect "Wait until a disappear animation completes": the row has left composition, so it is hidden. */
class ComposeDisposable(private val callback: () -> Unit, state: MutableState<*>, kind: Int) : DisposableEffectResult {
    override fun dispose() = callback()
}
