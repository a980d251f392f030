/*
 * Drives the card-sets tab of a Robolectric-built MainActivity through its event handler and
 * action callbacks, then waits on the component's items flow until the list reaches the expected
 * state. Each test gets the component through openCardSets, so the object under test is whatever
 * the main component's child stack shows after the tab switch. The await helper is where every
 * test synchronizes: it suspends on items until a predicate holds and fails after ten seconds,
 * listing what was shown. Remote-set tests first POST a set to the server, then search for it.
 */
package app.cardsets.list

import app.cardset.CardSetState
import app.cardset.LocalCardSetItem
import app.cardset2.RemoteCardSet
import app.cardsets2.CardSetActionCallback
import app.cardsets2.CardSetEventHandler
import app.cardset3.CardSetCallbacks
import app.cardset3.CardSetComponent
import app.cardset3.renderUntil
import app.compose.helpers.AppUtils
import app.dashboard2.DashboardHint
import app.garvaren.config.CardSetConfiguration
import app.garvaren.config.CardSetJsonImportConfiguration
import app.garvaren.config.ConfigData
import app.garvaren.config.LearningConfiguration
import app.garvaren.config.Presenter
import app.garvaren.config.TabsConfiguration
import app.model.ListItemBase
import app.prefs.HintType
import app.resource.CacheLoadedState
import com.arkivanov.decompose.router.stack.StackNavigation
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.ScreenTab
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import mainscreen.Child
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.startSpaceServer
import ui.cardsetimport.CardSetJsonImportComponent

/**
 * Every test renders at a fixed 400 by 800 dp, mdpi screen configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class CardSetsComponentTest {
    // The app's Space URL setting points at this machine's port 8190.
    private val server = startSpaceServer()

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun stop() = server.stop()

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity; setup() moves
     * it through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens the Third tab as the bottom bar does, and renders it. */
    private fun openCardSets(): CardSetsComponent {
        // The cast requires the main screen to be the active root child.
        val main = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        main.openTab(ScreenTab.Third)
        // One frame is drawn after the switch, before the tab's component is read.
        activity.composeScene!!.render(0L)
        // The cast requires the Third tab's active child to be a CardSetsComponent.
        return main.childStack.value.active.instance as CardSetsComponent
    }

    /**
     * withTimeoutOrNull yields null after 10 000 ms, and the elvis turns that into an error naming
     * each item (a local set's name, otherwise its value), so a failing test shows what the list
     * held; items.value is read, so items must hold a current value.
     */
    private fun CardSetsComponent.await(condition: (List<ListItemBase>) -> Boolean): List<ListItemBase> =
        runBlocking { withTimeoutOrNull(10_000) { items.first(condition) } } ?: error("not met by ${items.value.map { (it as? LocalCardSetItem)?.name ?: it.value }}")

    /**
     * Keeps only local sets, as (name, card count) pairs, so hints and remote results never affect
     * the comparisons.
     */
    private fun List<ListItemBase>.local() = filterIsInstance<LocalCardSetItem>().map { it.name to it.cardCount }

    @Test
    fun theThirdTabCreatesSearchesAndRemovesSets() {
        val list = openCardSets()
        // Handler 0 called with a name creates a set of that name with zero cards.
        CardSetEventHandler(list, 0)("Animals")
        CardSetEventHandler(list, 0)("Colors")
        // The two sets are created concurrently, so either may come first.
        list.await { it.local().toSet() == setOf("Animals" to 0, "Colors" to 0) }

        // Handler 1 sets the search query; "ani" matching "Animals" shows that the filter ignores
        // case.
        CardSetEventHandler(list, 1)("ani")
        list.await { it.local() == listOf("Animals" to 0) }
        // An empty query shows every set again.
        CardSetEventHandler(list, 1)("")
        // The items are kept so the Animals item itself can be passed to its action callback.
        val items = list.await { it.local().size == 2 }
        // A frame is drawn with both sets listed before one is removed.
        activity.composeScene!!.render(0L)

        // Action 4 on the Animals item removes it, so only Colors is left.
        CardSetActionCallback(list, items.filterIsInstance<LocalCardSetItem>().first { it.name == "Animals" }, 4)()
        list.await { it.local() == listOf("Colors" to 0) }
    }

    @Test
    fun aBlankNameStillCreatesASet() {
        val list = openCardSets()
        // The pending new-set text is set to a single space before the handler receives the same
        // blank name.
        list.state.value = list.state.value.copy(newCardSetText = " ")
        CardSetEventHandler(list, 0)(" ")
        // The set keeps the blank name exactly as given; it is neither rejected nor trimmed.
        list.await { it.local() == listOf(" " to 0) }
        // Creating a set clears the pending text to null.
        assertEquals(null, list.state.value.newCardSetText)
    }

    @Test
    fun theHintShowsUntilClosed() {
        val list = openCardSets()
        // The hint has to be the first item once the list has loaded.
        val hint = list.await { it.firstOrNull() is DashboardHint }.first()
        // Action 5 on the hint closes it.
        CardSetActionCallback(list, hint, 5)()
        list.await { it.none { item -> item is DashboardHint } }
        // Closing the hint also sets the CardSets hint flag, which is read back through the
        // component's scope2.
        assertTrue(AppUtils.getHintFlagFromState(list.scope2, HintType.CardSets))
    }

    @Test
    fun openAndLearnOpenTheSetsScreens() {
        val list = openCardSets()
        val opened = ArrayList<ConfigData>()
        // A fresh StackNavigation replaces the component's own, so nothing is actually opened.
        // Each event's transformer is applied to a stack holding only TabsConfiguration, and the
        // resulting top configuration is recorded.
        val navigation = StackNavigation<ConfigData>()
        navigation.subscribe { event -> opened += event.transformer(listOf(TabsConfiguration)).last() }
        list.navigation = Presenter(navigation)
        CardSetEventHandler(list, 0)("Verbs")
        // single() also checks that creating Verbs produced exactly one local set.
        val set = list.await { it.local().isNotEmpty() }.filterIsInstance<LocalCardSetItem>().single()
        // Action 2 opens the set's editor as a local set and action 3 opens learning for it, and
        // they are recorded in that order.
        CardSetActionCallback(list, set, 2)()
        CardSetActionCallback(list, set, 3)()
        assertEquals(listOf(CardSetConfiguration(CardSetState.LocalCardSet(set.id)), LearningConfiguration(set.id)), opened)
    }

    @Test
    fun itsImportButtonOpensTheJsonImport() {
        // Navigating to the import configuration must make the JSON import screen the root stack's
        // active child.
        openCardSets().navigation!!.navigate(CardSetJsonImportConfiguration())
        assertTrue(activity.mainDecomposeComponent.childStack.value.active.instance is CardSetJsonImportComponent)
    }

    @Test
    fun itsSignInButtonShowsTheSignInDialogWhileSignedOut() {
        val list = openCardSets()
        // Null session data means no one is signed in.
        assertEquals(null, list.authManager.sessionFlow.value.data)
        list.navigation!!.openAuth()
        // The auth screen goes on the dialogs stack, not on the child stack.
        assertTrue(activity.mainDecomposeComponent.dialogsStack.value.active.instance is Child.Auth)
    }

    /** Shares a set "Fruit" of two cards on the server; returns its id. */
    private fun shareFruit(): String {
        // Opening the connection sends nothing yet; the request goes out when the body is written
        // and the response is read.
        val connection = URI("${server.baseUrl}/api/v2/cardsets").toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            // The second item has no lines, so the payload covers a card without any.
            it.write("""{"name":"Fruit","items":[{"term":"apple","lines":["a fruit"]},{"term":"pear"}]}""".encodeToByteArray())
        }
        // The whole response body, decoded as UTF-8, is taken as the new set's id; reading
        // inputStream throws on an HTTP error status.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun CardSetsComponent.findFruit(): RemoteCardSet {
        // Searching "fru" brings remote results, and single() requires exactly one remote set
        // among them.
        CardSetEventHandler(this, 1)("fru")
        return await { it.any { item -> item is RemoteCardSet } }.filterIsInstance<RemoteCardSet>().single()
    }

    @Test
    fun aRemoteSetIsFoundDownloadedAndMarkedLocal() {
        val remoteId = shareFruit()
        val list = openCardSets()
        val found = list.findFruit()
        // The remote item carries the server's id, the name and its cards' terms in order.
        assertEquals(listOf(remoteId, "Fruit", listOf("apple", "pear")), listOf(found.remoteCardSetId, found.name, found.terms))
        assertFalse(found.isLocal)

        // Action 1 on the remote item downloads it: a local Fruit of two cards appears, and the
        // same remote item is then flagged local.
        CardSetActionCallback(list, found, 1)()
        list.await { items -> items.local() == listOf("Fruit" to 2) && items.filterIsInstance<RemoteCardSet>().single().isLocal }
    }

    @Test
    fun theOpenedRemoteSetsAddStoresItAndEditsTheCopy() {
        shareFruit()
        val list = openCardSets()
        // Action 0 on the remote result opens it in the editor, which becomes the root stack's
        // active child.
        CardSetActionCallback(list, list.findFruit(), 0)()
        val editor = activity.mainDecomposeComponent.childStack.value.active.instance as CardSetComponent
        // Waits up to ten seconds for the editor's state to hold data.
        runBlocking { withTimeoutOrNull(10_000) { editor.stateHolder.state.first { it.data != null } } }
        // Both of its cards (id 0 until stored) are listed and drawn.
        val shown = runBlocking { withTimeoutOrNull(10_000) { editor.itemsFlow.first { it is CacheLoadedState && it.data.cards.size == 2 } } }
        // shown is null if the wait timed out, and the cast then fails.
        assertEquals(listOf("apple", "pear"), (shown as CacheLoadedState).data.cards.map { it.term })
        activity.composeScene!!.render(0L)
        // The Add: a frame the moment the editor turns local (drawn while the thread that turns it waits, over the
        // id-0 cards), then frames until the stored cards are drawn; no frame may need unique card ids.
        val turned = CountDownLatch(1)
        val drawn = CountDownLatch(1)
        // With Dispatchers.Unconfined, the collector resumes on whichever thread emits the
        // LocalCardSet state. It counts down turned and then blocks that same thread on drawn
        // until the test has rendered.
        CoroutineScope(Dispatchers.Unconfined).launch {
            editor.uiState.first { it is CardSetState.LocalCardSet }
            turned.countDown()
            drawn.await(10, TimeUnit.SECONDS)
        }
        // Callback 3 on the editor is the Add that stores the remote set as a local one.
        CardSetCallbacks(editor, 3)()
        // Fails if the editor does not turn local within ten seconds.
        assertTrue(turned.await(10, TimeUnit.SECONDS))
        // Changes made on the blocked thread are sent to snapshot observers here, so the following
        // render sees them.
        Snapshot.sendApplyNotifications()
        activity.composeScene!!.render(0L)
        // Releases the emitting thread so that storing can finish.
        drawn.countDown()
        activity.composeScene!!.renderUntil { editor.itemsFlow.value.data?.cards?.none { it.id == 0L } == true }
        val stored = list.await { it.local() == listOf("Fruit" to 2) }.filterIsInstance<LocalCardSetItem>().single()
        // The editor's final state must point at the id of the newly stored local set.
        assertEquals(CardSetState.LocalCardSet(stored.id), runBlocking { withTimeoutOrNull(10_000) { editor.uiState.first { it is CardSetState.LocalCardSet } } })
    }
}
