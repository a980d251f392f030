package app.html2

import co.touchlab.kermit.Logger
import kotlinx.datetime.Clock
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileLogWriterTest {
    @get:Rule val temp = TemporaryFolder()

    @After
    fun reset() = Logger.setLogWriters(emptyList())

    @Test
    fun logLinesLandInTheDaysLogFile() {
        val logs = temp.newFolder("logs").toOkioPath()
        val writer = FileLogWriter(logs, FileSystem.SYSTEM, DateFormatter(), enabled = { true })
        Logger.setLogWriters(writer)

        logError("sync failed", "CardSetSyncWorker")

        val day = DateFormatter().formatTimestampToDate(Clock.System.now())
        val file = logs.resolve(day)
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline &&
            !(FileSystem.SYSTEM.exists(file) && FileSystem.SYSTEM.read(file) { readUtf8() }.contains("sync failed"))) {
            Thread.sleep(10)
        }
        val text = FileSystem.SYSTEM.read(file) { readUtf8() }
        assertTrue(text, text.contains("severity=Error") && text.contains("message=sync failed") && text.contains("tag=CardSetSyncWorker"))
    }

    @Test
    fun nothingIsWrittenWhileLoggingIsOff() {
        val logs = temp.newFolder("logs").toOkioPath()
        val writer = FileLogWriter(logs, FileSystem.SYSTEM, DateFormatter(), enabled = { false })
        Logger.setLogWriters(writer)

        logError("sync failed", "CardSetSyncWorker")
        Thread.sleep(300)

        val file = logs.resolve(DateFormatter().formatTimestampToDate(Clock.System.now()))
        assertEquals("", if (FileSystem.SYSTEM.exists(file)) FileSystem.SYSTEM.read(file) { readUtf8() } else "")
    }
}
