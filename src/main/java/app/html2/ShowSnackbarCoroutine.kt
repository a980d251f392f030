/*
 * Shows a snackbar with an action label and reports the outcome to the controller, logging before
 * and after.
 */
package app.html2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import snackbar.SnackbarController
import snackbar.SnackbarEvent

suspend fun showSnackbarCoroutine(
    message : String,
    snackbarHostState : SnackbarHostState,
    actionLabel : String,
    callback    : SnackbarController,
    coCallback  : SnackbarEvent,
) {
    logVerbose("showSnackbar $message", "Snackbar")
    // Suspends until the snackbar closes; any result but ActionPerformed is reported as false.
    snackbarHostState.showSnackbar(message, actionLabel)
        .let { result ->
            callback.onResult(coCallback, when (result) { SnackbarResult.ActionPerformed -> true; else -> false })
            logVerbose("handled $message", "Snackbar")
        }
}
