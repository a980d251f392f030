/*
 * Tests the snackbar path: EventsSnackbar takes events from an EventsHolder and shows them in a
 * Material3 SnackbarHostState. Each result is reported back through the holder's callback, false
 * for a dismissal and true for a pressed action. Scenes render headlessly on an unconfined
 * dispatcher, so the coroutines that composition effects launch start on the rendering thread.
 * SnackbarHost keeps a shared count of hosts, and EventsHolder keeps a global map of holders. The
 * activity test checks that closing a screen takes its entry out of both.
 */
package app.html2

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import app.garvaren.config.CardSetJsonImportConfiguration
import app.garvaren.config.EventsHolder
import app.core.CardSetJsonInput
import com.arkivanov.decompose.router.stack.push
import com.rentario.garvaren.android_app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snackbar.SnackbarEvent
import ui.cardsetimport.CardSetJsonImportComponent
import ui.text.StringDesc

@RunWith(RobolectricTestRunner::class)
class SnackbarHostTest {
    /**
     * Results in arrival order, as event paired with whether its action was pressed.
     */
    private val results = mutableListOf<Pair<SnackbarEvent, Boolean>>()
    /**
     * The callback appends to results, which the tests compare with expected pairs.
     */
    private val holder = EventsHolder { event, actionPerformed -> results += event to actionPerformed }

    /** A screen's content with its snackbar host, as the screens compose it. */
    private val hosts = mutableStateListOf<SnackbarHostState>()

    /** Other tests' screens stay counted in the shared count; each test starts with none. */
    @Before
    fun resetTheCount() {
        SnackbarHost.snackbarCount.intValue = 0
    }

    /** The host's effect starts the snackbar on a later frame: renders frames (a bounded few) until [shown]. */
    private fun ImageComposeScene.renderUntil(shown: () -> Boolean) {
        var frames = 0
        // Stops once shown() holds or after 20 frames. renderUntil { false } therefore renders
        // exactly 20 frames. Every frame is at time 0, so no animation time passes.
        while (!shown() && frames++ < 20) render(0L)
    }

    /**
     * The content reads hosts, a snapshot state list, so a host added after the scene is created
     * still appears on the next frame.
     */
    private fun scene(state: SnackbarHostState) = ImageComposeScene(400, 800, coroutineContext = Dispatchers.Unconfined) {
        CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
            EventsSnackbar(holder) {
                hosts.forEach { Box { SnackbarContent(it) } }
            }
        }
    }.also {
        // Adds the host after building the scene, then renders two frames so it is counted and
        // drawn before the test posts events.
        hosts += state
        // the host counts itself in, then draws
        repeat(2) { _ -> it.render(0L) }
    }

    @Test
    fun theJsonImportsErrorShowsAsTheScreensSnackbarUntilTheScreenCloses() = runBlocking {
        // Uses the real activity, so the import screen composes with its own holder and host.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.mainDecomposeComponent
        // Pushes the JSON import screen through the overlay navigation. The test then expects it
        // as the active child of the root stack.
        root.overlayNavigation.push(CardSetJsonImportConfiguration())
        val screen = root.childStack.value.active.instance as CardSetJsonImportComponent
        val scene = activity.composeScene!!
        // Snapshots the global holder keys before the first render, so the screen's new holder is
        // the single one found by difference; single() fails if there are none or several.
        val others = EventsHolder.snackbarHolders.keys.toSet()
        scene.render(0L)
        val holder = (EventsHolder.snackbarHolders - others).values.single()
        // Taken after the render, so the count includes the import screen's host.
        val counted = SnackbarHost.getSnackbarCount()
        // nothing listens on this port: loading the URL fails with an error event
        CardSetJsonInput(screen)("http://127.0.0.1:1/cardset.json")
        // Waits up to 20 s for the first non-null event the failed load posts.
        val shown = withTimeout(20_000) { holder.events.filterNotNull().first() }
        assertTrue(shown.text!!.resolve(activity).isNotEmpty())
        scene.render(0L)
        root.back()
        // the screen fades out over a few frames
        var time = 0L
        // 40 frames 50 ms apart give 2 s of frame time for the exit. Afterwards the count must be
        // one lower than before, and the holder keys must equal the snapshot again.
        repeat(40) { scene.render(time); time += 50_000_000L }
        assertEquals(counted - 1, SnackbarHost.getSnackbarCount())
        assertEquals(others, EventsHolder.snackbarHolders.keys)
    }

    @Test
    fun aMessageShowsAndItsDismissalIsReported() {
        val state = SnackbarHostState()
        val scene = scene(state)
        val saved = SnackbarEvent(StringDesc.raw("Saved"), StringDesc.raw("Undo"))
        holder.show(saved)
        scene.renderUntil { state.currentSnackbarData != null }
        assertEquals("Saved", state.currentSnackbarData!!.visuals.message)
        assertEquals("Undo", state.currentSnackbarData!!.visuals.actionLabel)
        // Dismissing reports false for this event and resets the holder's current event to null.
        state.currentSnackbarData!!.dismiss()
        assertEquals(listOf(saved to false), results)
        assertNull(holder.events.value)
        scene.close()
    }

    @Test
    fun pressingTheActionIsReportedAsTrue() {
        val state = SnackbarHostState()
        val scene = scene(state)
        holder.show(SnackbarEvent(StringDesc.raw("Removed"), StringDesc.raw("Undo")))
        scene.renderUntil { state.currentSnackbarData != null }
        state.currentSnackbarData!!.performAction()
        assertEquals(listOf(true), results.map { it.second })
        scene.close()
    }

    @Test
    fun aNewerMessageWaitsForTheShownOneWhoseResultStaysItsOwn() {
        val state = SnackbarHostState()
        val scene = scene(state)
        val saved = SnackbarEvent(StringDesc.raw("Saved"))
        holder.show(saved)
        scene.renderUntil { state.currentSnackbarData != null }
        holder.show(SnackbarEvent(StringDesc.raw("Removed")))
        // Renders 20 frames while the first snackbar stays up; the newer event must not replace
        // it.
        scene.renderUntil { false }
        assertEquals("Saved", state.currentSnackbarData!!.visuals.message)
        state.currentSnackbarData!!.dismiss()
        scene.renderUntil { state.currentSnackbarData?.visuals?.message == "Removed" }
        assertEquals("Removed", state.currentSnackbarData!!.visuals.message)
        // Only the first event's result exists at this point, because the second is still showing.
        assertEquals(listOf(saved to false), results)
        scene.close()
    }
}
