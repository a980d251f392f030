/*
 * Enforces the rule that a restricted suspending lambda runs only in EmptyCoroutineContext. The
 * constructor rejects a parent continuation in any other context, and getContext always reports
 * the empty one.
 */
package app.coroutine2;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyCoroutineContext;

public abstract class RestrictedSuspendLambda extends ContinuationBase {
    public RestrictedSuspendLambda(Continuation continuation) {
        super(continuation);
        // A null continuation passes this check, so the rule is only applied when a parent exists.
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
