package app.mainthread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of MainHandlerHolder's worker pool, numbered in the order they start.
 */
final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger threadId = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName("worker_" + threadId.getAndIncrement());
        return thread;
    }
}
