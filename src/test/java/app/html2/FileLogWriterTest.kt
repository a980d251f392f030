/*
 * Checks that error log lines reach the day's file under filesDir/logs only while the stored
 * logging switch is on. The first test stores the switch as on and waits for the logging settings
 * flow to report it. It then waits for the file log writer's channel to carry the message, and
 * only then polls the file, because the file is written after the channel emits. The second test
 * leaves the switch untouched and expects the file to be missing or empty.
 */
package app.html2

import co.touchlab.kermit.Logger
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileLogWriterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()
    // the day's file in the logs folder that the Application's writer fills
    private val file = app.filesDir.toOkioPath().resolve("logs").resolve(DateFormatter().formatTimestampToDate(Clock.System.now()))

    @After
    fun reset() = Logger.setLogWriters(emptyList())

    @Test
    fun logLinesLandInTheDaysLogFile() {
        component.preferenceStore().put(true, "isLoggingEnabled")
        // the settings flow signals the stored switch; the bound only guards against a hang
        val store = component.preferenceStore()
        runBlocking {
            // withTimeoutOrNull yields null on timeout. fail then reports both the store's cached
            // value and what the underlying DataStore holds.
            withTimeoutOrNull(60_000) { component.loggingSettings().isLoggingEnabled.first { it } }
                ?: fail("logging stayed off: store ${store.data.value}, file ${store.dataStore.data.first()}")
            // listen before logging, so the message can't leave the writer's replay before it is seen
            val logged = async(start = CoroutineStart.UNDISPATCHED) { component.fileLogWriter().channel.first { it.message == "sync failed" } }
            logError("sync failed", "CardSetSyncWorker")
            withTimeout(60_000) { logged.await() }
        }

        // Polls every 10 ms for up to 60 s until the file exists and contains the message. If the
        // deadline passes, the read or the assertion below fails.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline &&
            !(FileSystem.SYSTEM.exists(file) && FileSystem.SYSTEM.read(file) { readUtf8() }.contains("sync failed"))) {
            Thread.sleep(10)
        }
        val text = FileSystem.SYSTEM.read(file) { readUtf8() }
        // The whole file text is the assertion message, so a failure prints what was written.
        assertTrue(text, text.contains("severity=Error") && text.contains("message=sync failed") && text.contains("tag=CardSetSyncWorker"))
    }

    @Test
    fun nothingIsWrittenWhileLoggingIsOff() {
        logError("sync failed", "CardSetSyncWorker")
        // A fixed 300 ms gives any writer time to act. A missing file counts as empty text.
        Thread.sleep(300)

        assertEquals("", if (FileSystem.SYSTEM.exists(file)) FileSystem.SYSTEM.read(file) { readUtf8() } else "")
    }
}
