/*
 * Runs the settings screen, opened as the Fifth tab of MainActivity, under Robolectric at a fixed
 * 400×800 dp mdpi size so that coordinate taps land on known rows. idleUntil pumps the main looper
 * and polls a condition, await runs a suspending block with a timeout, and tapRow waits for the
 * rows before pressing at a height. The tests cover logging and its files, opening and sharing a
 * log file, analytics events, the support mail and privacy links, importing a word-frequency file,
 * clearing preferences and signing out against a local Space host. After each test the application
 * scope and the sync worker's scope are cancelled.
 */
package app.settings

import server.LocalServer
import server.SpaceHost
import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.core.LogFileShare
import okio.Path.Companion.toPath
import android.os.Looper
import android.provider.OpenableColumns
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import io.appmetrica.analytics.AppMetrica
import app.compose.helpers.AppUtils
import app.event.ItemListState
import app.event.ListMessage1006
import app.event.PayloadMessage1008
import app.event.LogFileItem
import app.prefs.HintType
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import co.touchlab.kermit.Logger
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import com.rentario.garvaren.android_app.di.AppComponent
import com.rentario.garvaren.android_app.di.AppComponentOwner
import java.io.File
import message.BaseMessage
import ui.text.StringDesc
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mainscreen.Child
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.rentario.garvaren.android_app.GApp
import kotlinx.coroutines.cancel
import org.junit.After

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class SettingsComponentTest {
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The component of the activity's own application, so the repositories the tests read are the
     * ones the screen uses.
     */
    private val app: AppComponent = (activity.application as AppComponentOwner).appComponent()

    // The app's sync ends with the test (a signed-in session would keep it talking to later tests' servers).
    @After
    fun stop() {
        (activity.application as GApp).scope.cancel()
        // The sync worker runs in its own scope, which cancelling the application scope does not
        // reach here, so it is cancelled separately.
        app.cardSetSyncWorker().scope.cancel()
    }

    /** Opens the Fifth tab the way the bottom bar does and returns its component. */
    private fun openSettings(): SettingsComponent {
        val main = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        main.openTab(ScreenTab.Fifth)
        return main.childStack.value.active.instance as SettingsComponent
    }

    /** Runs what the main thread has queued until [done] holds (the component's scopes run there; the log file is written on another thread). */
    private fun <T> idleUntil(done: () -> T?): T {
        // Each round runs every task queued on the main looper and then checks done; the first
        // non-null result is returned, and yielding between rounds gives the log-writing thread
        // time to run.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.yield()
        }
        // Reached only when done still returns null after 10 seconds.
        throw AssertionError("not reached")
    }

    /**
     * Blocks the calling thread; a block still running after 10 seconds is cancelled and the
     * timeout exception fails the test.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    /** Taps the settings row drawn at height [y] once the loader's rows are on screen (signed out: account with five sign-in rows, vocabulary, logs, support). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun tapRow(y: Float) {
        val settings = openSettings()
        val scene = activity.composeScene!!
        // Rendering inside the loop lets composition take up the rows as they arrive.
        idleUntil { scene.render(0L); settings.viewItems.value.takeIf { it.isNotEmpty() } }
        // One more render so the layout reflects the final rows before the press.
        scene.render(0L)
        // A press followed by a release at the same point makes one click at x = 100.
        scene.sendPointerEvent(PointerEventType.Press, Offset(100f, y))
        scene.sendPointerEvent(PointerEventType.Release, Offset(100f, y))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theFifthTabShowsTheSettings() {
        val settings = openSettings()
        activity.composeScene!!.render(0L)
        val items = idleUntil { settings.viewItems.value.takeIf { it.isNotEmpty() } }
        // The loaded list must contain at least one item of each of these three types.
        assertTrue(items.any { it is ListMessage1006 } && items.any { it is ItemListState } && items.any { it is PayloadMessage1008 })
        assertTrue(ScreenTab.Fifth.isSelected(settings))
    }

    @Test
    fun turningLoggingOnWritesTheDayFileAndListsIt() {
        val settings = openSettings()
        // The test then waits for the logging flag to become true.
        SettingsActionRunner(settings, 1).invoke()
        await { app.loggingSettings().isLoggingEnabled.first { it } }
        Logger.i("settings test line")
        val dayFile = File(activity.filesDir, "logs/" + app.fileLogWriter().fileName)
        // The line is written on another thread, so the file is polled until it appears.
        idleUntil { dayFile.readText().contains("settings test line").takeIf { it } }
        // The log list counts only once it is enabled; it must then list exactly the day file.
        val logs = idleUntil { settings.viewItems.value.filterIsInstance<ListMessage1006>().firstOrNull { it.enabled } }
        assertEquals(listOf(dayFile.name), logs.getItems().map { (it as LogFileItem).path.name })
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun tappingADayFileOpensItThroughTheFileProvider() {
        openSettings()
        val scene = activity.composeScene!!
        // list() returns null while the logs folder is missing, which keeps the poll going until a
        // file exists.
        idleUntil { scene.render(0L); activity.filesDir.resolve("logs").list()?.firstOrNull() }
        scene.render(0L)
        // the row under the logging switch: the account's rows, the vocabulary's, the switch
        val position = Offset(100f, 587f)
        scene.sendPointerEvent(PointerEventType.Press, position)
        scene.sendPointerEvent(PointerEventType.Release, position)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The view intent's uri belongs to the app's file provider rather than being a raw file
        // path.
        assertEquals("com.rentario.garvaren.android_app.fileprovider", view.data!!.authority)
        // the provider serves the day file under its name
        activity.contentResolver.query(view.data!!, null, null, null, null)!!.use { cursor ->
            cursor.moveToFirst()
            // Querying the provider's uri returns the day file's name as its display name.
            assertEquals(app.fileLogWriter().fileName, cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
        }
    }

    @Test
    fun aLogRowsShareOffersItsFileAndClosesItsMenu() {
        val settings = openSettings()
        val file = File(activity.filesDir, "logs/day.log").apply { parentFile!!.mkdirs(); writeText("line") }
        val menu = mutableStateOf(true)
        // The share closes the menu at once, while the chooser is started later and so is polled
        // for.
        LogFileShare(settings, LogFileItem(file.path.toPath()), menu)()
        assertFalse(menu.value)
        val chooser = idleUntil { shadowOf(activity).nextStartedActivity }
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared stream's uri ends with the file's name.
        assertEquals("day.log", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun theTabAndTheLoggingSwitchAreReported() {
        // AppMetrica.events is shared by every test, so it is cleared and read only under its own
        // lock.
        synchronized(AppMetrica.events) { AppMetrica.events.clear() }
        SettingsActionRunner(openSettings(), 1).invoke()
        idleUntil { synchronized(AppMetrica.events) { AppMetrica.events.map { it.name } }.takeIf { "Screen_Settings" in it } }
        // lastOrNull takes the most recent logging toggle, whose "value" parameter must be true.
        val toggled = idleUntil { synchronized(AppMetrica.events) { AppMetrica.events.lastOrNull { it.name == "Settings.loggingIsEnabledChanged" } } }
        assertEquals(true, toggled.params!!["value"])
    }

    @Test
    fun supportMailOpensTheChooserForTheSupportAddress() {
        // The row at this height starts a chooser wrapping a send intent addressed to the app's
        // support email.
        tapRow(675f)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(app.appInfo.get().email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun theLinkOpensThePrivacyPolicyInTheBrowser() {
        tapRow(723f)
        // This view intent is read from the application's shadow, not the activity's, because that
        // is where it is started.
        val view = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(app.appInfo.get().privacyPolicyUrl, view.dataString)
    }

    /**
     * Items whose payload is not a StringDesc are skipped; the rest are resolved against the
     * activity.
     */
    private fun SettingsComponent.texts() = viewItems.value.mapNotNull { ((it as? BaseMessage)?.payload as? StringDesc)?.resolve(activity) }

    @Test
    fun aChosenWordFrequencyFileReplacesTheBundledOneAndIsCounted() {
        val settings = openSettings()
        // a new install uses the bundled frequencies only
        assertTrue("My word frequencies" in idleUntil { settings.texts().takeIf { it.isNotEmpty() } })
        // The frequency database must finish loading before the chosen file replaces it.
        await { app.databaseManager().updates.first { it is CacheLoadedState } }
        // The temp file is deleted right away so that SQLite creates a fresh database at that
        // path.
        val file = File.createTempFile("words", ".db").apply { delete(); deleteOnExit() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE wiki (word TEXT, frequency REAL)")
            db.execSQL("INSERT INTO wiki (word, frequency) VALUES ('word', 0.7)")
        }
        val uri = Uri.parse("content://docs/words.db")
        shadowOf(activity.application.contentResolver).registerInputStream(uri, file.inputStream())
        SettingsActionRunner(settings, 7).invoke()
        val request = idleUntil { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Once the file is copied in, the count text reads two lists, the bundled one and the
        // chosen one.
        idleUntil { ("Word-frequency lists: 2" in settings.texts()).takeIf { it } }
        // A tolerance of 1e-9 absorbs any floating-point round trip through the database.
        assertEquals(0.7, await { app.dictionaryOpener().fetch("word") }!!, 1e-9)
    }

    @Test
    fun clearingThePreferencesResetsEveryPreferenceAndHint() {
        val settings = openSettings()
        val store = app.preferenceStore()
        AppUtils.setHintShown(store, HintType.Articles)
        store.put(true, "isLoggingEnabled")
        store.put("word", "lastDefinedWord")
        await { app.settingsRepository().state.first { HintType.Articles in it } }
        // the three puts and the reader's positions, which its store saves once loaded at start
        await { store.data.first { it.asMap().size == 4 } }
        SettingsActionRunner(settings, 8).invoke()
        // The action empties the store; the settings repository's state and the logging flag
        // follow it.
        await { store.data.first { it.asMap().isEmpty() } }
        assertTrue(await { app.settingsRepository().state.first { it.isEmpty() } }.isEmpty())
        assertFalse(await { app.loggingSettings().isLoggingEnabled.first { !it } })
    }

    @Test
    fun signOutEndsTheSession() {
        // the app's Space URL setting points at this machine's port 8190
        val server = LocalServer(8190).also { SpaceHost(it) }.start()
        try {
            val settings = openSettings()
            // Signing in stores the session in space/authData, checked just below.
            await { app.authManager().signIn("vk") }
            val session = File(activity.filesDir, "space/authData")
            assertTrue(session.exists())
            SettingsActionRunner(settings, 4).invoke()
            // Sign-out is complete once the session flow is empty, and the session file must then
            // be gone.
            idleUntil { (app.authManager().sessionFlow.value is EmptyResource).takeIf { it } }
            assertFalse(session.exists())
        } finally {
            // The server is stopped even when an assertion fails, so its fixed port is free for
            // later tests.
            server.stop()
        }
    }
}
