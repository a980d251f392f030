/*
 * Resume record for a suspended ChunkPipelineStep.emit call. invokeSuspend stores the result, sets
 * label's top bit and re-enters emit with null and itself.
 */
package app.article;

import app.cardset.ChunkPipelineStep;

public final class LoadContinuation extends p9.c_2 {
    public Object result;
    public int label;
    public final ChunkPipelineStep owner;

    public LoadContinuation(final ChunkPipelineStep owner, final n9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
