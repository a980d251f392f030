/*
 * Builds snackbar content for the given state, colour and message as a composer function. When the
 * composer.R check passes, it builds colours from color, obtains a callback, and passes both to
 * f0_2.m together with the message wrapped in a TextContentLambda through i0.j.d. Otherwise it
 * calls composer.U.
 */
package app.ui.lambdas;

import D.v0_2;

import W.N_2;
import W.f0_2;
import W.j0_2;
import W.s2_2;

import a0.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SnackbarContent implements Function2 {
    public final long color;
    public final s2_2 state;
    public final String message;

    public SnackbarContent(long color, s2_2 state, String message) {
        this.color = color;
        this.state = state;
        this.message = message;
    }

    @Override
    public final Object invoke(Object composer0, Object changed) {
        r_2 composer = (r_2) composer0;
        int changed1 = ((Number) changed).intValue();
        if (composer.R(changed1 & 1, (changed1 & 3) != 2)) {
            v0_2 defaults = N_2.a;
            j0_2 colors = N_2.b(color, composer, 5);
            boolean call1 = composer.h(state);
            Object value1 = composer.M();
            // A new SnackbarResultCallback with id 0 is built and stored through k0 only when
            // h(state) is true or M returns a0.m_2.a; otherwise the value M returned is reused. Id
            // 0 resumes the state's continuation with ActionPerformed.
            if (call1 || value1 == a0.m_2.a) {
                value1 = new SnackbarResultCallback(state, 0);
                composer.k0(value1);
            }
            Function0 lambda1 = (Function0) value1;
            f0_2.m(lambda1, colors, i0.j.d(-1451908601, new TextContentLambda(message, 0), composer), composer);
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
