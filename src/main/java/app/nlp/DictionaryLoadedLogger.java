package app.nlp;

import app.backgesture.SwitchingLambda;
import app.html2.ResponseKt;

/**
 * A one-shot coroutine body that runs owner's dictionary load through measureAndLog with this log
 * prefix.
 */
public final class DictionaryLoadedLogger extends p9.j implements x9.d_2 {
    public final PageListSerializerSource owner;

    public DictionaryLoadedLogger(final PageListSerializerSource owner, final n9.c_2 continuation) {
        super(1, continuation);
        this.owner = owner;
    }

    @Override
    public final n9.c_2 create(final n9.c_2 continuation) {
        // Each create call makes a new instance bound to the same owner.
        return new DictionaryLoadedLogger(owner, continuation);
    }

    @Override
    public final Object invoke(final Object o) {
        return ((DictionaryLoadedLogger) create((n9.c_2)o)).invokeSuspend(j9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final o9.a_2 coroutine_SUSPENDED = o9.a_2.COROUTINE_SUSPENDED;
        C6.b_2.p0(o);
        // Whatever measureAndLog returns becomes this body's result.
        return ResponseKt.measureAndLog("DictionaryLemmatizer loaded: ", new SwitchingLambda(18, owner));
    }
}
