/*
 * Robolectric tests of the JSON card set import screen, opened as an overlay over MainActivity's
 * tabs. JUnit builds a new instance for each test, so each test starts a local server on port 8190
 * before the activity is built and stops it afterwards. URL input is fetched from that server.
 * Text is typed through CardSetJsonInput, and the screen's actions are run with ActionInvoker by
 * index. Results are read from the screen's flows and from the card repository's set list, with
 * waits of up to ten seconds.
 */
package ui.cardsetimport

import app.core.CardSetJsonInput
import app.garvaren.config.CardSetJsonImportConfiguration
import app.model.CardSet
import app.transcription.cardSets
import app.ui.lambdas.ActionInvoker
import com.arkivanov.decompose.router.stack.push
import com.rentario.garvaren.android_app.MainActivity
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.startSpaceServer
import ui.text.RawStringDesc

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CardSetJsonImportComponentTest {
    // The app's Space URL setting points at this machine's port 8190.
    private val server = startSpaceServer()

    /**
     * Stops the server after each test, which frees the fixed port.
     */
    @After
    fun stop() = server.stop()

    /**
     * Field initializers run in order, so the server is already up when the activity is built.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Owl's only line holds an escaped newline, and crow has no lines.
     */
    private val json = """{"name":"Birds","items":[{"term":"owl","lines":["a night\nbird"]},{"term":"crow"}]}"""

    /** Opens the import screen over the tabs, as the app's root stack does. */
    private fun openImport(): CardSetJsonImportComponent {
        // After the push, the root stack's active child is expected to be the import screen.
        activity.mainDecomposeComponent.overlayNavigation.push(CardSetJsonImportConfiguration())
        return activity.mainDecomposeComponent.childStack.value.active.instance as CardSetJsonImportComponent
    }

    /**
     * Runs block for up to ten seconds; a timeout or a null result fails with "no " followed by
     * what.
     */
    private fun <T> await(what: String, block: suspend () -> T): T =
        runBlocking { withTimeoutOrNull(10_000) { block() } } ?: error("no $what")

    /**
     * Returns the first emitted list of sets that satisfies condition.
     */
    private fun storedSets(condition: (List<CardSet>) -> Boolean): List<CardSet> =
        await("sets") { activity.appComponent.cardRepository().cardSets().first(condition) }

    @Test
    fun pastedJsonLandsInTheDatabase() {
        val screen = openImport()
        // Types the JSON into the screen's field.
        CardSetJsonInput(screen)(json)
        // Formatting writes the decoded set back, its card lines without line breaks.
        ActionInvoker(screen, 1).invoke()
        assertEquals("""{"name":"Birds","items":[{"term":"owl","lines":["a nightbird"]},{"term":"crow"}]}""", screen.jsonText.value)
        // Action 2 imports the current text.
        ActionInvoker(screen, 2).invoke()
        activity.composeScene!!.render(0L)
        // Waits for a set that has cards, then expects exactly one set in all.
        val set = storedSets { it.any { set -> set.cards.isNotEmpty() } }.single()
        assertEquals("Birds", set.name)
        // Line breaks inside a card's lines are dropped on import.
        assertEquals(listOf("owl" to listOf("a nightbird"), "crow" to emptyList()), set.cards.map { it.term to it.definitions })
    }

    @Test
    fun aUrlOfTheLocalServerLoadsTheJson() {
        // Posts the JSON to the local server, which answers with the new set's id as text.
        val connection = URI("${server.baseUrl}/api/v2/cardsets").toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.encodeToByteArray()) }
        val id = connection.inputStream.use { it.readBytes().decodeToString() }

        val screen = openImport()
        // Typing one of the server's URLs makes the screen fetch it, and the field then holds the
        // fetched JSON unchanged.
        CardSetJsonInput(screen)("${server.baseUrl}/api/v2/cardsets/$id")
        await("text") { screen.jsonText.first { it == json } }
        ActionInvoker(screen, 2).invoke()
        // Both cards of the fetched set are stored.
        assertEquals(listOf("Birds" to 2), storedSets { it.any { set -> set.cards.isNotEmpty() } }.map { it.name to it.cards.size })
    }

    @Test
    fun brokenJsonShowsTheErrorAndImportsNothing() {
        val screen = openImport()
        // The JSON is cut off after the opening of items.
        CardSetJsonInput(screen)("""{"name":"Birds","items":[""")
        ActionInvoker(screen, 2).invoke()
        // The error is a raw text description, and it is not empty.
        assertTrue((screen.errorState.value as RawStringDesc).string.isNotEmpty())
        // A condition of true takes the first emitted list, which must be empty.
        assertEquals(emptyList<CardSet>(), storedSets { true })
        // Typing clears the error; resetting empties the text.
        CardSetJsonInput(screen)(json)
        assertEquals(null, screen.errorState.value)
        // Action 3 resets the screen.
        ActionInvoker(screen, 3).invoke()
        await("reset") { screen.jsonText.first { it.isEmpty() } }
    }

    @Test
    fun aMissingSetAtTheUrlShowsTheErrorEvent() {
        val screen = openImport()
        // "none" names no stored set, so the fetch fails.
        CardSetJsonInput(screen)("${server.baseUrl}/api/v2/cardsets/none")
        // The failure arrives on the events flow, with a raw text message.
        val event = await("event") { screen.events.first() }
        assertTrue(event.message is RawStringDesc)
        // Passes only when the field is empty or starts with "http", so no fetched content stands
        // before the URL.
        assertEquals("", screen.jsonText.value.substringBefore("http"))
    }
}
