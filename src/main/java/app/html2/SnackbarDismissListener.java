/*
 * On dispose, lowers the shared SnackbarHost count by one and logs the new value under the
 * Snackbar tag.
 */
package app.html2;

import androidx.compose.runtime.DisposableEffectResult;

public final class SnackbarDismissListener implements DisposableEffectResult {
    @Override
    public final void dispose() {
        int i = SnackbarHost.getSnackbarCount() - 1;
        SnackbarHost.snackbarCount.setValue(i);
        ResponseKt.logVerbose("snackBarUICount = " + SnackbarHost.getSnackbarCount(), "Snackbar");
    }
}
