/*
 * Coroutine body that snapshots an EventBuffer's pending cookies to its log file. It opens a
 * buffered sink on logPath and writes a "1.0" header. It then converts each pending ktor Cookie
 * into a CookieWrapper and writes a newline followed by the JSON of a CookieStorageState holding
 * those wrappers and the buffer's minimum timestamp. Once the sink is open, it is closed on every
 * path, and any failure, including one from close, is rethrown unchecked. invoke runs a fresh
 * copy's body directly, and the body never suspends.
 */
package app.html2;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import okio.Okio;

import kotlin.collections.CollectionsKt;

import okio.BufferedSink;

import kotlinx.serialization.json.Json;

import io.ktor.http.Cookie;

import kotlin.ExceptionsKt;

import kotlinx.serialization.KSerializer;

public final class WriteEventsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EventBuffer exporter;

    public WriteEventsJob(EventBuffer eventBuffer, Continuation continuation) {
        super(2, continuation);
        this.exporter = eventBuffer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WriteEventsJob(this.exporter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WriteEventsJob writeEventsJob = (WriteEventsJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        writeEventsJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EventBuffer eventBuffer = this.exporter;
        BufferedSink buffer;
        try {
            buffer = Okio.buffer(eventBuffer.fileSystem.sink(eventBuffer.logPath));
        } catch (java.io.IOException e) {
            throw rethrow(e);
        }
        Throwable failure = null;
        try {
            // If conversion or encoding fails after this point, only the header has reached the
            // sink.
            buffer.writeUtf8("1.0");
            ArrayList arrayList = eventBuffer.pending;
            // The capacity matches the pending list's size.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                int i2 = i + 1;
                // Every pending element must be a Cookie, or the cast throws and the failure path
                // closes the sink.
                Cookie logItem = (Cookie) arrayList.get(i);
                i = i2;
                arrayList2.add(new CookieWrapper(
                        logItem.getName(),
                        logItem.getValue(),
                        logItem.getEncoding(),
                        logItem.getMaxAgeInt(),
                        logItem.getExpires() != null ? Long.valueOf(logItem.getExpires().getTimestamp()) : null,
                        logItem.getDomain(),
                        logItem.getPath(),
                        logItem.getSecure(),
                        logItem.getHttpOnly(),
                        logItem.getExtensions()
                ));
            }
            // minTimestamp is read once, after all cookies have been converted.
            CookieStorageState cookieStorageState = new CookieStorageState(arrayList2, eventBuffer.minTimestamp.get());
            buffer.writeUtf8("\n");
            Json cacheFlowHolder = eventBuffer.json.getValue();
            KSerializer encodable = (KSerializer) CookieStorageState.Companion.serializer();
            buffer.writeUtf8(cacheFlowHolder.encodeToString(encodable, cookieStorageState));
        } catch (Throwable th) {
            // Close the sink; a failure while closing is attached to the original one
            try {
                buffer.close();
            } catch (Throwable th2) {
                ExceptionsKt.addSuppressed(th, th2);
            }
            failure = th;
        }
        // On success the sink is closed here, and a failure while closing becomes the thrown
        // error.
        if (failure == null) {
            try {
                buffer.close();
            } catch (Throwable th) {
                failure = th;
            }
        }
        if (failure != null) {
            throw rethrow(failure);
        }
        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure removes the cast, so checked exceptions escape. The RuntimeException
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
