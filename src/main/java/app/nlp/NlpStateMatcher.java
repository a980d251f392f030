package app.nlp;

import app.resource.CacheLoadState;
import app.resource.CacheLoadedState;

/**
 * A check without logging that is true only when the state is a CacheLoadedState.
 */
public final class NlpStateMatcher extends p9.j implements x9.e_2 {
    public Object state;

    public NlpStateMatcher(final int n, final n9.c_2 continuation) {
        super(n, continuation);
    }

    @Override
    public final n9.c_2 create(final Object state, final n9.c_2 continuation) {
        final NlpStateMatcher nlpStateMatcher2;
        nlpStateMatcher2 = new NlpStateMatcher(2, continuation);
        nlpStateMatcher2.state = state;
        return nlpStateMatcher2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((NlpStateMatcher) create(o, (n9.c_2) o2)).invokeSuspend(j9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState cacheLoadState = (CacheLoadState)state;
        final o9.a_2 coroutine_SUSPENDED = o9.a_2.COROUTINE_SUSPENDED;
        C6.b_2.p0(o);
        // Unlike NlpStateLogger, a null state is tolerated and gives FALSE instead of throwing.
        return (cacheLoadState != null && cacheLoadState instanceof CacheLoadedState) ? Boolean.TRUE : Boolean.FALSE;
    }
}
