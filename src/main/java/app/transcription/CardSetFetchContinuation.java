/*
 * Continuation frame for a suspending call in ChunkPipelineStep. On resume it stores the result,
 * sets the sign bit of its label and re-enters the step with itself, so the step can carry on from
 * this frame's saved state.
 */
package app.transcription;

import app.cardset.ChunkPipelineStep;

import app.coroutine2.ContinuationCallback;

import async.Completion;

public final class CardSetFetchContinuation extends ContinuationCallback {

    public Object result;
    public int label;
    public final ChunkPipelineStep owner;

    public CardSetFetchContinuation(ChunkPipelineStep step, Completion completion) {
        super(completion);
        this.owner = step;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
