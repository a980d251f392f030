package app.database3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.html2.SnackbarDismissListener
import app.html2.SnackbarHost
import app.html2.logVerbose

/**
 * FunctionDispatcher's kind 21, the effect of a shown SnackbarContent: counts it in, and its
 * [SnackbarDismissListener] counts it out when it leaves the composition.
 */
class SnackbarCountEffect : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(o: DisposableEffectScope): DisposableEffectResult {
        // The count is raised before logging, so the log shows the new value; every call
        // returns a new listener.
        val count = SnackbarHost.getSnackbarCount() + 1
        SnackbarHost.snackbarCount.value = count
        logVerbose("snackBarUICount = ${SnackbarHost.getSnackbarCount()}", "Snackbar")
        return SnackbarDismissListener()
    }
}
