package app.transcription;

import app.cardset.ChunkPipelineStep;

import app.coroutine2.ContinuationCallback;

import async.Completion;

public final class CardSetSaveContinuation extends ContinuationCallback {

    public Object result;
    public int label;
    public final ChunkPipelineStep owner;

    public CardSetSaveContinuation(ChunkPipelineStep step, Completion completion) {
        super(completion);
        this.owner = step;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        // Sign bit flags a resumed call, so the owner continues with this object instead of
        // starting over.
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
