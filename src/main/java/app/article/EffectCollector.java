/*
 * Pushes the value carried by each CacheLoadState it receives into the ArticleComponent's state
 * holder through update. invoke goes through create, which makes a fresh instance with the same
 * store and the received state, and then runs invokeSuspend directly without suspending.
 */
package app.article;

import screen.article.ArticleComponent;
import app.resource.CacheLoadState;
import app.text.CardSetInfo;

public final class EffectCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object state;
    public final ArticleComponent store;

    public EffectCollector(final ArticleComponent store, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object state, final kotlin.coroutines.Continuation continuation) {
        final EffectCollector effectCollector2;
        effectCollector2 = new EffectCollector(store, continuation);
        effectCollector2.state = state;
        return effectCollector2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((EffectCollector) create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState cacheLoadState = (CacheLoadState)state;
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // When getOrNull returns null, the state holder is left as it was.
        final CardSetInfo cardSetInfo = (CardSetInfo)cacheLoadState.getOrNull();
        if (cardSetInfo != null) {
            store.getStateHolder().update(cardSetInfo.value);
        }
        // Returns Boolean true only when an update was made, and false otherwise.
        return cardSetInfo != null;
    }
}
