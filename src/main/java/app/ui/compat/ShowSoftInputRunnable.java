/*
 * Runnable that, when run, asks the input method service to show the soft keyboard for the stored
 * view.
 */
package app.ui.compat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowSoftInputRunnable implements Runnable {
    public final View view;
    public final int mode;

    public ShowSoftInputRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }
    @Override
    public final void run() {
        // mode 0 shows the keyboard without flags, any other mode with flag 1
        switch (this.mode) {
            case 0: {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
                return;
            }
            default: {
                this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 1);
                return;
            }
        }
    }
}
