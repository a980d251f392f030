package app.article2;

import app.coroutine2.ContinuationCallback;

/**
 * Continuation for loadArticle: it keeps the resumed value and the state flags that loadArticle
 * reads when it is called again.
 */
public final class ArticleSuspendContinuation extends ContinuationCallback {
    public Object result;
    public int stateFlags;
    public final ArticleTextExtractor owner;

    public ArticleSuspendContinuation(ArticleTextExtractor owner, ContinuationCallback continuationCallback) {
        super(continuationCallback);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit so the suspend method knows it is being resumed
        this.stateFlags |= Integer.MIN_VALUE;
        // Calls back into loadArticle with a null first argument. The stored result and flagged
        // state let it pick up where it stopped.
        return this.owner.loadArticle(null, this);
    }
}
