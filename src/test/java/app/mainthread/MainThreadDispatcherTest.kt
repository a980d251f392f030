/*
 * Checks that MainThreadDispatcher posts runnables to the main looper instead of running them
 * inline. It also checks that getInstance gives every thread one shared dispatcher, whose lock
 * keeps a single handler bound to the main looper. Robolectric's main looper holds posted work
 * until idle() runs it.
 */
package app.mainthread

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainThreadDispatcherTest {
    @Test
    fun aDispatchedRunnableRunsLaterOnTheMainThread() {
        val threads = mutableListOf<Thread>()
        val dispatcher = MainThreadDispatcher.getInstance()
        dispatcher.dispatch { threads += Thread.currentThread() }
        // queued, never run inline
        assertEquals(emptyList<Thread>(), threads)
        // Runs the posted work; it must run once, on the main looper's thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Looper.getMainLooper().thread), threads)
    }

    @Test
    fun everyThreadGetsTheSameDispatcherAndHandler() {
        val fromWorker = arrayOfNulls<MainThreadDispatcher>(1)
        val done = CountDownLatch(1)
        // The worker thread may be the first to create the instance and dispatch through it. The
        // latch waits up to 60 s for it to finish.
        Thread { fromWorker[0] = MainThreadDispatcher.getInstance(); fromWorker[0]!!.dispatch { }; done.countDown() }.start()
        done.await(60, TimeUnit.SECONDS)
        val dispatcher = MainThreadDispatcher.getInstance()
        assertSame(dispatcher, fromWorker[0])
        // The handler is captured before the main thread dispatches. Finding the same object
        // afterwards shows that dispatch reuses it rather than replacing it.
        val handler = dispatcher.lock.handler
        dispatcher.dispatch { }
        assertSame(handler, dispatcher.lock.handler)
        assertSame(Looper.getMainLooper(), handler.looper)
    }
}
