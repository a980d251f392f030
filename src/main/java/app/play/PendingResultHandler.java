/*
 * Handler on a given Looper that dispatches BasePendingResult messages by their what code. Code 2
 * passes Status.h to the result's D, code 1 carries an android.util.Pair, and any other code is
 * reported and dropped.
 */
package app.play;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import client.ClientResult;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import messaging.LooperHandler;

import pending.PendingResultState;

import app.state.ResourceStateKt;

public final class PendingResultHandler extends LooperHandler {
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                // Log.wtf receives a new Exception so the report carries the stack of this call.
                Log.wtf("BasePendingResult", ResourceStateKt.appendInt(what, "Don't know how to handle message: "), new Exception());
                return;
            } else {
                ((BasePendingResult) message.obj).D(Status.h);
                return;
            }
        }
        Pair pair = (Pair) message.obj;
        // For code 1, the Pair's first item must be null; otherwise a ClassCastException is thrown
        // before the second item is read as a ClientResult.
        if (pair.first != null) {
            throw new ClassCastException();
        }
        ClientResult result = (ClientResult) pair.second;
        try {
            throw null;
        } catch (RuntimeException e) {
            PendingResultState pendingState = BasePendingResult.j;
            throw e;
        }
    }

    public PendingResultHandler(Looper looper, int kind) {
        super(looper, kind);
    }
}
