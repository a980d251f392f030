package app.html2;

import app.coroutines.WorkScope;

import java.util.ArrayList;

import app.lang.UnitValue;

import app.continuation.ResumeHandle;

import app.intrinsics.SuspendMarkers;

import app.result.Results;

import app.functions.TwoArgSuspendFunction;

import app.coroutine2.SuspendingStage;

import app.helpers.SinkHelpers;

import app.compose.helpers.CollectionUtils;

import app.io.TextSink;

import app.json.CacheFlowHolder;

import app.records.LogRecord;

import va.SqlCallbackFactory;

import app.serial.TypeSerializer;

/**
 * Writes the pending records of EventBuffer to its log path. The file gets the text "1.0" on the
 * first line and the JSON of all records plus the minimum timestamp on the next.
 */
public final class WriteEventsJob extends SuspendingStage implements TwoArgSuspendFunction {
    public final EventBuffer exporter;

    public WriteEventsJob(EventBuffer eventBuffer, ResumeHandle continuation) {
        super(2, continuation);
        this.exporter = eventBuffer;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new WriteEventsJob(this.exporter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WriteEventsJob writeEventsJob = (WriteEventsJob) create((WorkScope) obj, (ResumeHandle) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        writeEventsJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        EventBuffer eventBuffer = this.exporter;
        TextSink buffer = SinkHelpers.toSink(eventBuffer.fileSystem.sink(eventBuffer.logPath));
        Throwable failure = null;
        try {
            buffer.writeUtf8("1.0");
            ArrayList arrayList = eventBuffer.pending;
            // The copy is sized to the pending count, so adding the records never grows it.
            ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                int i2 = i + 1;
                LogRecord logItem = (LogRecord) arrayList.get(i);
                i = i2;
                // Time is stored as epoch millis, and a record without a time keeps null.
                arrayList2.add(new PageListSerializerSource(
                        logItem.id,
                        logItem.name,
                        logItem.value,
                        logItem.note,
                        logItem.time != null ? Long.valueOf(logItem.time.epochMillis) : null,
                        logItem.tag,
                        logItem.level,
                        logItem.source,
                        logItem.message,
                        logItem.extra
                ));
            }
            // minTimestamp is read once, after all records are copied.
            CookieStorageState cookieStorageState = new CookieStorageState(arrayList2, eventBuffer.minTimestamp.get());
            buffer.writeUtf8("\n");
            CacheFlowHolder cacheFlowHolder = (CacheFlowHolder) eventBuffer.json.getValue();
            TypeSerializer encodable = (TypeSerializer) CookieStorageState.Companion.serializer();
            // If encoding or writing throws, the catch below still closes the sink.
            buffer.writeUtf8(cacheFlowHolder.encode(encodable, cookieStorageState));
        } catch (Throwable th) {
            // Close the sink; a failure while closing is attached to the original one
            try {
                buffer.close();
            } catch (Throwable th2) {
                SqlCallbackFactory.addSuppressedException(th, th2);
            }
            failure = th;
        }
        // After a successful write the sink is closed here, and a close failure becomes the error
        // that is thrown.
        if (failure == null) {
            try {
                buffer.close();
            } catch (Throwable th) {
                failure = th;
            }
        }
        if (failure != null) {
            // The original throwable keeps its own type, checked ones included.
            throw rethrow(failure);
        }
        return UnitValue.INSTANCE;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
