/*
 * Starts the export write: when invoked, it launches a WriteLinesCoroutine bound to the same view
 * model in the view model's scope and returns Unit at once. create and invoke follow the usual
 * single-argument suspend lambda pattern, so each run gets a fresh instance.
 */
package app.io.export;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

public final class StartWriteCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final ExportViewModel viewModel;

    public StartWriteCoroutine(ExportViewModel viewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new StartWriteCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((StartWriteCoroutine) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // launch does not wait for the write, so the write finishes or fails after this lambda has
        // returned. Its errors go to the view model scope, not to the caller.
        BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WriteLinesCoroutine(viewModel, null));
        return Unit.INSTANCE;
    }
}
