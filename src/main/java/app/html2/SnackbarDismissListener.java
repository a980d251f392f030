package app.html2;

import app.runtime.DismissCallback;

public final class SnackbarDismissListener implements DismissCallback {
    @Override
    public final void onDismissed() {
        // Every dismissal lowers the shared snackbar count by one, and the new value is logged.
        int i = SnackbarHost.getSnackbarCount() - 1;
        SnackbarHost.snackbarCount.setValue(i);
        ResponseKt.logVerbose("snackBarUICount = " + SnackbarHost.getSnackbarCount(), "Snackbar");
    }
}
