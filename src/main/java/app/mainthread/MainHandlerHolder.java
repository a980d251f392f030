/*
 * Builds the Handler used to post work to a given Looper, preferring an asynchronous handler. It
 * also carries the volatile handler slot and the lock object that MainThreadDispatcher uses to
 * create that handler once.
 */
package app.mainthread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class MainHandlerHolder {
    public volatile Handler handler;
    public final Object lock;

    public MainHandlerHolder() {
        this.lock = new Object();
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    public static Handler createHandler(Looper looper) {
        // From API 28 the public Handler.createAsync gives an asynchronous handler directly.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            // Below API 28 the hidden constructor taking Looper, Callback and an async flag is
            // reached by reflection, with async set to true.
            return Handler.class.getDeclaredConstructor(new Class[] { Looper.class, Handler.Callback.class, boolean.class }).newInstance(new Object[] { looper, null, Boolean.TRUE });
        }
        catch (IllegalAccessException | InstantiationException | NoSuchMethodException ex) {
            // If reflection fails, a plain Handler on the same looper is returned, so posting
            // still works but the handler is not asynchronous.
            return new Handler(looper);
        }
        catch (InvocationTargetException ex2) {
            return new Handler(looper);
        }
    }
}
