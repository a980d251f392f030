/*
 * Wraps one call to ResponseKt.measureAndLog as a one-argument suspend lambda that takes only its
 * continuation. create and invoke build a new instance for the same owner. invokeSuspend passes
 * the text "DictionaryLemmatizer loaded: " and a reference to the owner's lemmatizer method, and
 * returns whatever measureAndLog returns.
 */
package app.nlp;

import app.html2.ResponseKt;

public final class DictionaryLoadedLogger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final PageListSerializerSource owner;

    public DictionaryLoadedLogger(final PageListSerializerSource owner, final kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final kotlin.coroutines.Continuation continuation) {
        return new DictionaryLoadedLogger(owner, continuation);
    }

    @Override
    public final Object invoke(final Object o) {
        return ((DictionaryLoadedLogger) create((kotlin.coroutines.Continuation)o)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // The owner is cast to NlpCore when the reference is built, so an owner of another type
        // throws ClassCastException before measureAndLog runs.
        return ResponseKt.measureAndLog("DictionaryLemmatizer loaded: ", ((NlpCore) owner)::lemmatizer);
    }
}
