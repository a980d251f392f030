/*
 * Supplies two shared holders through the companion, one for each kind, whose b is called from
 * composition with a single argument.
 */
package app.learning.ui

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

/**
 * kind 0 draws nothing. Any other kind forwards p1 to Snackbar.
 */
class ComposableLambdaHolder(val kind: Int) {
    companion object {
        @JvmField
        val contentLambda = ComposableLambdaHolder(0)

        @JvmField
        val itemLambda = ComposableLambdaHolder(1)
    }

    @Composable
    fun b(p1: Any?) {
        when (kind) {
            0 -> {
            }
            else -> {
                // p1 must be a SnackbarData here; anything else fails the cast with a
                // ClassCastException.
                val data = p1 as SnackbarData
                Snackbar(data)
            }
        }
    }
}
