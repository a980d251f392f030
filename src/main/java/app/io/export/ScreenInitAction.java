package app.io.export;

import app.resource.CacheLoadedState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/** Reads the file's ids (ReadLinesCoroutine) into the view model's lines state. */
public final class ScreenInitAction extends SuspendLambda implements Function1<Object, Object> {
    public final ExportViewModel viewModel;

    public ScreenInitAction(ExportViewModel viewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ScreenInitAction(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((ScreenInitAction) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The read never suspends (it reads on the posting thread), so its result is the set.
        Object lines = new ReadLinesCoroutine(viewModel, null).invokeSuspend(Unit.INSTANCE);
        viewModel.linesState.setValue(new CacheLoadedState(lines));
        return Unit.INSTANCE;
    }
}
