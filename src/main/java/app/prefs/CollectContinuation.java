/*
 * Resumes a Collector's emit after a suspension: invokeSuspend records the result, sets the top
 * bit of label while keeping its other bits, and calls emit again with itself as the continuation.
 */
package app.prefs;

import app.coroutine.Continuation;
import app.coroutine2.ContinuationCallback;
import app.flow.Collector;

public final class CollectContinuation extends ContinuationCallback {
    public int label;
    public Object result;
    public final Collector this$0;

    public CollectContinuation(Collector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
