package app.article;

import screen.article.ArticleComponent;
import app.resource.CacheLoadState;
import app.text.CardSetInfo;

/**
 * Runs once per emitted CacheLoadState and pushes a loaded card-set value into the store's state
 * holder.
 */
public final class EffectCollector extends p9.j implements x9.e_2 {
    public Object state;
    public final ArticleComponent store;

    public EffectCollector(final ArticleComponent store, final n9.c_2 continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final n9.c_2 create(final Object state, final n9.c_2 continuation) {
        final EffectCollector effectCollector2;
        effectCollector2 = new EffectCollector(store, continuation);
        // create keeps the incoming value on the new instance, and invokeSuspend reads it back
        // from there.
        effectCollector2.state = state;
        return effectCollector2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((EffectCollector) create(o, (n9.c_2) o2)).invokeSuspend(j9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState cacheLoadState = (CacheLoadState)state;
        final o9.a_2 coroutine_SUSPENDED = o9.a_2.COROUTINE_SUSPENDED;
        C6.b_2.p0(o);
        final CardSetInfo cardSetInfo = (CardSetInfo)cacheLoadState.getOrNull();
        if (cardSetInfo != null) {
            store.stateHolder.update(cardSetInfo.value);
        }
        // True only when getOrNull returned a value and the store was updated.
        return cardSetInfo != null;
    }
}
