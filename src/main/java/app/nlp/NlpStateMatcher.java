/*
 * Filter step that reports whether a received CacheLoadState is a CacheLoadedState, without
 * logging. create builds a fresh instance holding the state, and invoke runs invokeSuspend on it
 * directly.
 */
package app.nlp;

import app.resource.CacheLoadState;
import app.resource.CacheLoadedState;

public final class NlpStateMatcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object state;

    public NlpStateMatcher(final int n, final kotlin.coroutines.Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object state, final kotlin.coroutines.Continuation continuation) {
        final NlpStateMatcher nlpStateMatcher2;
        nlpStateMatcher2 = new NlpStateMatcher(2, continuation);
        nlpStateMatcher2.state = state;
        return nlpStateMatcher2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((NlpStateMatcher) create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState cacheLoadState = (CacheLoadState)state;
        final Object coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // A null state gives FALSE, as does any state that is not a CacheLoadedState; instanceof
        // alone would already be false for null, so the outcome is the same.
        return (cacheLoadState != null && cacheLoadState instanceof CacheLoadedState) ? Boolean.TRUE : Boolean.FALSE;
    }
}
