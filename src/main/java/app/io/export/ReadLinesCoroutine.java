/*
 * Loads the non-empty lines of the file at the view model's settings path, read through its okio
 * file system, as a single-argument suspend lambda. invoke builds a fresh copy bound to the same
 * view model through create and runs invokeSuspend at once. invokeSuspend reads the whole file
 * with no suspension point and returns the set as its value.
 */
package app.io.export;

import okio.FileSystem;
import okio.Path;
import okio.BufferedSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import kotlin.ResultKt;

/**
 * Reads the source's lines into an insertion-ordered set. When the file does not exist, it
 * returns an empty set without opening a reader.
 */
public final class ReadLinesCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final ExportViewModel viewModel;

    public ReadLinesCoroutine(ExportViewModel viewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ReadLinesCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        return ((ReadLinesCoroutine) this.create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            // Lines are gathered in a list first, and the set built at the end drops repeats while
            // keeping each line's first position. For example, the lines a, empty, b, a yield the
            // set a, b.
            java.util.List lines = new java.util.ArrayList();
            FileSystem source0 = viewModel.source;
            Path settings0 = viewModel.settings;
            if (source0.exists(settings0)) {
                BufferedSource reader0 = okio.Okio.buffer(source0.source(settings0));
                Throwable throwable0 = (Throwable) null;
                try {
                    while (! reader0.exhausted()) {
                        String string0 = reader0.readUtf8Line();
                        // Blank lines are skipped, so an empty line in the file never becomes an
                        // element.
                        if ((string0 != null) && (string0.length() > 0)) {
                            lines.add(string0);
                        }
                    }
                } catch (Throwable t) {
                    // When reading fails, the reader is still closed. A failure from that close is
                    // attached to the read error as suppressed, so the read error stays the one
                    // thrown.
                    try {
                        reader0.close();
                    } catch (Throwable t1) {
                        kotlin.ExceptionsKt.addSuppressed(t, t1);
                    }
                    throwable0 = t;
                }
                // After a clean read, a failure from close is rethrown rather than ignored.
                if (throwable0 == null) {
                    try {
                        reader0.close();
                    } catch (Throwable t) {
                        throwable0 = t;
                    }
                }
                if (throwable0 != null)
                    throw throwable0;
            }
            return new java.util.LinkedHashSet(lines);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
