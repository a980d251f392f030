package app.nlp;

import app.html2.ResponseKt;
import app.resource.CacheLoadState;
import app.resource.CacheLoadedState;

/**
 * Logs every NLP cache state and reports whether it is loaded.
 */
public final class NlpStateLogger extends p9.j implements x9.e_2 {
    public Object state;

    public NlpStateLogger(final int n, final n9.c_2 continuation) {
        super(n, continuation);
    }

    @Override
    public final n9.c_2 create(final Object state, final n9.c_2 continuation) {
        final NlpStateLogger nlpStateLogger2;
        nlpStateLogger2 = new NlpStateLogger(2, continuation);
        nlpStateLogger2.state = state;
        return nlpStateLogger2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((NlpStateLogger) create(o, (n9.c_2) o2)).invokeSuspend(j9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState cacheLoadState = (CacheLoadState)state;
        final o9.a_2 coroutine_SUSPENDED = o9.a_2.COROUTINE_SUSPENDED;
        C6.b_2.p0(o);
        // Logged before the type check, so states that are not loaded are recorded too.
        ResponseKt.logVerbose(cacheLoadState.toString(), "NLPCore state");
        // True only for CacheLoadedState. A null state would already have thrown at toString
        // above.
        return cacheLoadState instanceof CacheLoadedState;
    }
}
