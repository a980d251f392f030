/*
 * Resumes the continuation in a snackbar state's d field with a result chosen by id, and only when
 * d.v() returns true. Id 1 resumes with Dismissed and returns Boolean.TRUE. Id 2 and every other
 * id, including the 0 used by SnackbarContent, resume with ActionPerformed and return Unit.
 */
package app.ui.lambdas;

import J9.m_2;

import W.A2_2;
import W.s2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarResultCallback implements Function0 {
    public final s2_2 state;
    public final int id;

    public SnackbarResultCallback(s2_2 state, int id) {
        this.id = id;
        this.state = state;
    }

    // Completes the pending snackbar result if it is still active; id selects which result.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 1:
                m_2 cont1 = this.state.d;
                if (cont1.v()) {
                    cont1.resumeWith(A2_2.Dismissed);
                }
                return Boolean.TRUE;
            case 2:
                m_2 cont2 = this.state.d;
                if (cont2.v()) {
                    cont2.resumeWith(A2_2.ActionPerformed);
                }
                return Unit.INSTANCE;
            default:
                m_2 cont0 = this.state.d;
                if (cont0.v()) {
                    cont0.resumeWith(A2_2.ActionPerformed);
                }
                return Unit.INSTANCE;
        }
    }
}
