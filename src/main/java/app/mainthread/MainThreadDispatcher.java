/*
 * Provides one process-wide dispatcher that posts Runnables to the Android main thread. The
 * handler is created lazily on the first dispatch and reused afterwards.
 */
package app.mainthread;

import android.os.Looper;

public final class MainThreadDispatcher {
    public static volatile MainThreadDispatcher instance;
    public final MainHandlerHolder lock;

    public MainThreadDispatcher() {
        this.lock = new MainHandlerHolder();
    }

    public static MainThreadDispatcher getInstance() {
        // Double-checked locking: the fast path skips the lock once set, and volatile ensures a
        // non-null instance is seen fully constructed.
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadDispatcher.class) {
            if (instance == null) {
                instance = new MainThreadDispatcher();
            }
        }
        return instance;
    }

    public final void dispatch(Runnable runnable) {
        MainHandlerHolder holder = this.lock;
        if (holder.handler == null) {
            Object lock = holder.lock;
            synchronized (lock) {
                // Rechecked under the lock so two threads racing on the first dispatch create only
                // one handler.
                if (holder.handler == null)
                    holder.handler = MainHandlerHolder.createHandler(Looper.getMainLooper());
            }
        }
        // Always queues, even when called on the main thread, so the runnable runs later and never
        // inline.
        holder.handler.post(runnable);
    }

}
