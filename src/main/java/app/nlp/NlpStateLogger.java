/*
 * Filter step that logs each CacheLoadState it receives and reports whether that state is loaded.
 * create builds a fresh instance holding the state, and invoke runs invokeSuspend on it directly.
 * invokeSuspend passes the state's toString and the text "NLPCore state" to ResponseKt.logVerbose.
 */
package app.nlp;

import app.html2.ResponseKt;
import app.resource.CacheLoadState;
import app.resource.CacheLoadedState;

public final class NlpStateLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object state;

    public NlpStateLogger(final int n, final kotlin.coroutines.Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object state, final kotlin.coroutines.Continuation continuation) {
        final NlpStateLogger nlpStateLogger2;
        nlpStateLogger2 = new NlpStateLogger(2, continuation);
        nlpStateLogger2.state = state;
        return nlpStateLogger2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((NlpStateLogger) create(o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState cacheLoadState = (CacheLoadState)state;
        final Object coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        ResponseKt.logVerbose(cacheLoadState.toString(), "NLPCore state");
        // Returns Boolean true only for a CacheLoadedState. A null state throws
        // NullPointerException at toString, before this check is reached.
        return cacheLoadState instanceof CacheLoadedState;
    }
}
