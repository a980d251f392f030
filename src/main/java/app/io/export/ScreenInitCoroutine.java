/*
 * Posts a ScreenInitAction for the view model to its dispatcher when run as a two-argument suspend
 * lambda on a coroutine scope. create ignores the scope receiver and binds a new instance to the
 * same view model. invoke then runs invokeSuspend, which posts the action and finishes with Unit
 * without suspending.
 */
package app.io.export;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ScreenInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExportViewModel viewModel;

    public ScreenInitCoroutine(ExportViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new ScreenInitCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ScreenInitCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Whatever the dispatcher does with the action happens inside post, and the lambda returns
        // Unit right after it.
        viewModel.dispatcher.post(new ScreenInitAction(viewModel, null));
        return Unit.INSTANCE;
    }
}
