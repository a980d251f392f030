/*
 * Resumes a ChunkPipelineStep after a suspension: invokeSuspend stores the incoming result, sets
 * label's top bit while keeping its lower bits, then invokes the step again with itself as the
 * continuation.
 */
package app.prefs;

import app.cardset.ChunkPipelineStep;
import app.coroutine.Continuation;
import app.coroutine2.ContinuationCallback;

public final class FetchContinuation extends ContinuationCallback {
    public int label;
    public Object result;
    public final ChunkPipelineStep fetcher;

    public FetchContinuation(ChunkPipelineStep chunkPipelineStep, Continuation continuation) {
        super(continuation);
        this.fetcher = chunkPipelineStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.invoke(null, this);
    }
}
