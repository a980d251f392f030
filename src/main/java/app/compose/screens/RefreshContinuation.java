/*
 * Resumes WordScrollBehavior.refresh. On resume it keeps the result, sets the sign bit of label,
 * and re-enters refresh with zero and itself, passing back refresh's return value.
 */
package app.compose.screens;

import app.coroutine2.ContinuationCallback;

public final class RefreshContinuation extends ContinuationCallback {
    public final WordScrollBehavior owner;
    public int label;
    public Object result;
    public long startTime;

    public RefreshContinuation(WordScrollBehavior wordScrollBehavior, ContinuationCallback continuationCallback) {
        super(continuationCallback);
        this.owner = wordScrollBehavior;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(0L, this);
    }
}
