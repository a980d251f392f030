package app.html2

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

/**
 * Shows the given snackbar data as a [Snackbar].
 */
val SnackbarPresenter: @Composable (SnackbarData) -> Unit = {
    Snackbar(it)
}
