/*
 * Writes the lines held in the view model's lines state to the file at its settings path, one
 * UTF-8 line per element, through an okio sink. It is the counterpart of ReadLinesCoroutine: a
 * file written here reads back into the same set, in set order, as long as no element is empty or
 * contains a line break. StartWriteCoroutine launches it in the view model scope.
 */
package app.io.export;

import okio.BufferedSink;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.resource.CacheLoadState;

import kotlin.ResultKt;

public final class WriteLinesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExportViewModel viewModel;

    public WriteLinesCoroutine(ExportViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        return new WriteLinesCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((WriteLinesCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            ExportViewModel viewModel0 = viewModel;
            // The sink is opened before the state is read, so the file is replaced even when there
            // is no data. Null data leaves an empty file.
            BufferedSink writer = okio.Okio.buffer(viewModel0.source.sink(viewModel0.settings));
            Throwable throwable0 = (Throwable) null;
            try {
                Object objectValue = viewModel0.linesState.getValue();
                java.util.Set lines = (java.util.LinkedHashSet) ((CacheLoadState) objectValue).getData();
                if (lines != null) {
                    for (Object line : lines) {
                        // Every element, including the last, gets a trailing newline, so the set
                        // a, b becomes a, newline, b, newline.
                        writer.writeUtf8((String) line + "\n");
                    }
                }
            } catch (Throwable t) {
                // A write failure still closes the sink and keeps any close error as suppressed.
                // After a clean write, a close error is thrown directly.
                try {
                    writer.close();
                } catch (Throwable t1) {
                    kotlin.ExceptionsKt.addSuppressed(t, t1);
                }
                throwable0 = t;
            }
            if (throwable0 == null) {
                writer.close();
                return Unit.INSTANCE;
            }
            throw throwable0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
