package gestures;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Captured-value lambda, kind 18 (PointerHandler's tap): runs the tap action, then the word action
 * with the tapped row's key.
 */
public final class CapturedLambda implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CapturedLambda(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object offset) {
        ((Function0) first).invoke();
        ((Function1) third).invoke(second);
        return Unit.INSTANCE;
    }
}
