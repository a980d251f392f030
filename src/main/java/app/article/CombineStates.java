/*
 * Packs the latest values of three CacheLoadState sources and the current SelectionState into one
 * Quadruple, as a five-argument suspend lambda whose last argument is the continuation. Each
 * invoke builds a fresh instance, stores the four values in its fields and runs invokeSuspend at
 * once. invokeSuspend returns the Quadruple without suspending.
 */
package app.article;

import app.html2.Quadruple;
import app.resource.CacheLoadState;

public final class CombineStates extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public CacheLoadState first;
    public SelectionState selection;
    public CacheLoadState second;
    public CacheLoadState third;

    public CombineStates(final int n, final kotlin.coroutines.Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4, final Object o5) {
        final CombineStates combineStates2;
        final CacheLoadState cacheLoadState = (CacheLoadState)o;
        final CacheLoadState cacheLoadState2 = (CacheLoadState)o2;
        final CacheLoadState cacheLoadState3 = (CacheLoadState)o3;
        // The selection arrives fourth but is stored in the field declared second, and the
        // Quadruple keeps argument order: first, second, third, selection.
        final SelectionState selectionState = (SelectionState)o4;
        combineStates2 = new CombineStates(5, (kotlin.coroutines.Continuation)o5);
        combineStates2.first = cacheLoadState;
        combineStates2.second = cacheLoadState2;
        combineStates2.third = cacheLoadState3;
        combineStates2.selection = selectionState;
        return combineStates2.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CacheLoadState first = this.first;
        final CacheLoadState second = this.second;
        final CacheLoadState third = this.third;
        final SelectionState selection = this.selection;
        final Object coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when o is a failure result; invoke passes Unit, so execution continues.
        kotlin.ResultKt.throwOnFailure(o);
        return new Quadruple(first, second, third, selection);
    }
}
