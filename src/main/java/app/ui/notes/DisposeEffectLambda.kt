/*
 * A DisposableEffect body that ignores its scope and returns a ComposeDisposable holding the
 * callback and state. Kind 0 yields a ComposeDisposable of kind 0, and any other kind yields one
 * of kind 1.
 */
package app.ui.notes

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class DisposeEffectLambda(
    private val callback: () -> Unit,
    private val state: MutableState<*>,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> ComposeDisposable(callback, state, 0)
            else -> ComposeDisposable(callback, state, 1)
        }
    }
}
