package app.transcription;

import app.cardset.ChunkPipelineStep;

import app.coroutine2.ContinuationCallback;

import async.Completion;

public final class CardSetLoadContinuation extends ContinuationCallback {

    public Object result;
    public int label;
    public final ChunkPipelineStep owner;

    public CardSetLoadContinuation(ChunkPipelineStep step, Completion completion) {
        super(completion);
        this.owner = step;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        // Setting the sign bit marks the call as a resumption. The owner is then re-entered with
        // this continuation.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
