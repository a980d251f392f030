/*
 * Robolectric tests of the notes screen component, mostly built through the real MainActivity and
 * app graph so that the component uses the app's database. The listed helper waits on the
 * component's notes flow until a loaded list passes a predicate. storedNotes reads the DBNote
 * table directly, so tests can compare what the screen lists with what is stored. Other tests
 * build NotesComponent by hand with their own lifecycle, repository or state keeper to check error
 * and retry, scope cancellation, screen reporting and saved state. One test drives the Compose
 * scene with pointer events to swipe a row away.
 */
package notes.screen

import analytics.EventReporter
import app.cards.CardRecord
import app.cards.DatabaseManager
import app.cash.sqldelight.db.QueryResult
import app.html2.DateFormatter
import app.notes.NoteRepository
import app.nlp.PageListSerializerSource
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.create
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.resume
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.isActive
import com.arkivanov.essenty.statekeeper.StateKeeperDispatcher
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mainscreen.Child
import notes.state.InitialNotesState
import notes.state.NotesState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class NotesComponentTest {
    /**
     * Suspends until a loaded notes list satisfies test, skipping states whose dataOrNull is null,
     * and returns that list; fails after ten seconds.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun NotesComponent.listed(test: (List<CardRecord>) -> Boolean): List<CardRecord> = withTimeout(10_000) {
        (notes.first { (it as CacheLoadState<*>).dataOrNull()?.let { list -> test(list as List<CardRecord>) } == true } as CacheLoadState<*>)
            .dataOrNull() as List<CardRecord>
    }

    /** The notes table as stored: (id, text) by id. */
    private fun DatabaseManager.storedNotes(): List<Pair<Long, String>> =
        driver.executeQuery(null, "SELECT id, text FROM DBNote ORDER BY id", { cursor ->
            val rows = mutableListOf<Pair<Long, String>>()
            // cursor.next() returns a QueryResult, so .value gives the boolean; the non-null
            // assertions rely on both columns being NOT NULL.
            while (cursor.next().value) rows.add(cursor.getLong(0)!! to cursor.getString(1)!!)
            // The mapper must return a QueryResult; the outer .value unwraps the collected rows.
            QueryResult.Value(rows)
        }, 0).value

    /**
     * setup() takes the activity through create, start and resume. The sixth tab's active child is
     * then expected to be the notes component, and the cast fails otherwise.
     */
    private fun openNotesTab(): Pair<MainActivity, NotesComponent> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        main.openTab(ScreenTab.Sixth)
        return activity to main.childStack.value.active.instance as NotesComponent
    }

    @Test
    fun theNotesAddEditAndDeleteNotesInTheDatabase() = runBlocking<Unit> {
        val (activity, notes) = openNotesTab()
        val database = (activity.application as AppComponentOwner).appComponent().databaseManager()
        // Waiting for the first empty list keeps later predicates from matching an earlier state.
        notes.listed { it.isEmpty() }

        notes.addNote("first")
        // Each wait keys on size, because the list can emit more than once while an insert comes
        // through.
        val first = notes.listed { it.size == 1 }.single()
        notes.addNote("second")
        val listed = notes.listed { it.size == 2 }
        // newest first
        assertEquals(listed.sortedByDescending { it.date }, listed)
        val second = listed.single { it.text == "second" }

        // Both changes happen before a single wait, whose predicate passes only once the edit and
        // the delete have both been applied.
        notes.editNote(first.entryId, "first, edited")
        notes.deleteNote(second.entryId)
        assertEquals(listOf(first.copy(text = "first, edited")), notes.listed { it == listOf(first.copy(text = "first, edited")) })
        // The table must hold the same single row, under the first note's id.
        assertEquals(listOf(first.entryId to "first, edited"), database.storedNotes())

        // the screen shows the list without failing
        activity.composeScene!!.render(0L)
    }

    @Test
    fun anEmptyFieldAddsAnEmptyNoteAsTheCodeChecksNothing() = runBlocking<Unit> {
        val (_, notes) = openNotesTab()
        notes.listed { it.isEmpty() }
        notes.addNote("")
        // Empty text is stored and listed as a note with empty text.
        assertEquals(listOf(""), notes.listed { it.size == 1 }.map { it.text })
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() = runBlocking<Unit> {
        val (activity, _) = openNotesTab()
        val app = (activity.application as AppComponentOwner).appComponent()
        val database = app.databaseManager()
        // The table is dropped only after the database reports itself loaded.
        withTimeout(10_000) { database.updates.first { it is CacheLoadedState } }
        // Without the table, the next notes query fails with SQLite's missing-table error.
        database.driver.execute(null, "DROP TABLE DBNote", 0)
        // The page list source does nothing on ensureLoaded, so only the notes query can fail.
        val repository = NoteRepository(database, object : PageListSerializerSource {
            override suspend fun ensureLoaded() {}
        })
        // The component gets a fresh lifecycle that is never resumed, and the load below still
        // runs.
        val context = DefaultComponentContext(LifecycleRegistry())
        val notes = NotesComponent(context, repository, DateFormatter(), InitialNotesState, app.eventReporter())

        val failed = withTimeout(10_000) { notes.notes.first { it is ErrorResource<*> } } as ErrorResource<*>
        assertTrue(failed.error.message!!.contains("no such table"))

        // Recreates the table with id, date and text columns; retry then loads it, empty.
        database.driver.execute(null, "CREATE TABLE DBNote (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date INTEGER NOT NULL, text TEXT NOT NULL)", 0)
        notes.retry()
        notes.listed { it.isEmpty() }
    }


    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun swipingANoteOnTheScreenDeletesIt() = runBlocking<Unit> {
        val (activity, notes) = openNotesTab()
        val database = (activity.application as AppComponentOwner).appComponent().databaseManager()
        notes.listed { it.isEmpty() }
        notes.addNote("swiped away")
        notes.listed { it.size == 1 }
        val scene = activity.composeScene!!
        var time = 0L
        // Each frame moves the scene clock on by 50 ms (50,000,000 ns), so animations advance
        // between renders.
        fun frame() = scene.render(time).also { time += 50_000_000L }
        // Two frames lay out the list before the drag.
        repeat(2) { frame() }

        // the row under the new note's field (56dp at mdpi), dragged from its end to its start
        val y = 80f
        // Presses near the right edge of the 400dp-wide window; at mdpi one dp is one pixel.
        scene.sendPointerEvent(PointerEventType.Press, Offset(390f, y))
        // Moves left in 40px steps from 360 to 0 and renders a frame after each step, so the swipe
        // follows the movement.
        for (x in 360 downTo 0 step 40) {
            scene.sendPointerEvent(PointerEventType.Move, Offset(x.toFloat(), y))
            frame()
        }
        scene.sendPointerEvent(PointerEventType.Release, Offset(0f, y))
        // Twenty frames, one simulated second in all, let the dismissal and the delete it starts
        // finish.
        repeat(20) { frame() }

        notes.listed { it.isEmpty() }
        assertEquals(emptyList<Pair<Long, String>>(), database.storedNotes())
    }


    @Test
    fun theScreenIsReportedWhenShownAndReleasedWhenDestroyed() {
        // The shared event log is cleared and read under its own lock, because the reporter may
        // append to it from another thread.
        synchronized(AppMetrica.events) { AppMetrica.events.clear() }
        val app = (org.robolectric.RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent()
        val lifecycle = LifecycleRegistry()
        val notes = NotesComponent(DefaultComponentContext(lifecycle), app.noteRepository(), app.dateFormatter(), InitialNotesState, app.eventReporter())
        lifecycle.resume()
        // the reporter sends without a signal to wait on, so the stand-in's log is polled
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms, for up to five seconds, for the Screen_Notes event.
        while (synchronized(AppMetrica.events) { AppMetrica.events.none { it.name == "Screen_Notes" } }) {
            assertTrue("Screen_Notes not reported", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
        }
        assertTrue(notes.scope.isActive)
        // Destroying the lifecycle cancels the component's scope.
        lifecycle.destroy()
        assertFalse(notes.scope.isActive)

        // a screen bound when already destroyed is released at once
        val destroyed = LifecycleRegistry().apply { create(); destroy() }
        assertEquals(com.arkivanov.essenty.lifecycle.Lifecycle.State.DESTROYED, destroyed.state)
        // Built on a lifecycle that is already destroyed, the component's scope is expected to be
        // inactive from construction.
        val late = NotesComponent(DefaultComponentContext(destroyed), app.noteRepository(), app.dateFormatter(), InitialNotesState, app.eventReporter())
        assertFalse(late.scope.isActive)
    }

    @Test
    fun theOpenNoteIsSavedUnderTheStateKey() {
        // The dispatcher gathers what components register; save() produces the saved data that a
        // second dispatcher restores below.
        val stateKeeper = StateKeeperDispatcher()
        val lifecycle = LifecycleRegistry()
        val context = DefaultComponentContext(lifecycle, stateKeeper)
        val database = (org.robolectric.RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent().databaseManager()
        val repository = NoteRepository(database, object : PageListSerializerSource {
            override suspend fun ensureLoaded() {}
        })
        val notes = NotesComponent(context, repository, DateFormatter(), InitialNotesState, EventReporter(emptyList<Any>()))
        lifecycle.resume()
        notes.openNote(5L)

        // Restoring through a new dispatcher checks that the state survives serialization, not
        // only registration.
        val saved = StateKeeperDispatcher(stateKeeper.save())
        // The component saves the open note's id under the key STATE.
        assertEquals(NotesState(5L), saved.consume("STATE", NotesState.serializer()))
    }
}
