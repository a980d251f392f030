/*
 * Exercises the first tab's Dashboard against a local server holding each user's card sets and
 * articles. The user signs in through the app's auth manager, the test adds data on the server
 * side, and assertions wait on the dashboard's items flow. The tests cover loading, opening an
 * article's link, writing the on-disk cache and showing it offline, refresh, reloading a stale
 * cache, tag filtering and the error shown while signed out. After each test, the application's
 * scope and the sync worker's scope are cancelled and the server is stopped.
 */
package app.dashboard

import app.cardsets.CardSetItem
import app.dashboard2.ArticleItem
import app.dashboard2.CardSetTagsItem
import app.dashboard2.DashboardState
import app.model.ListItemBase
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import app.sync.CacheSyncService
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.rentario.garvaren.android_app.MainActivity
import com.rentario.garvaren.android_app.di.AppComponentOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mainscreen.Child
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.SpaceHost
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime
import com.rentario.garvaren.android_app.GApp
import kotlinx.coroutines.cancel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class DashboardTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The services the tests need come from the application's component.
     */
    private val component = (app as AppComponentOwner).appComponent()

    // The app's Space URL setting points at this machine's port 8190.
    private val server = LocalServer(8190)
    /**
     * The host is attached to the server before the server starts.
     */
    private val space = SpaceHost(server).also { server.start() }

    @After
    fun stop() {
        // The app's sync ends with the test (its session would keep it talking to later tests' servers).
        (app as GApp).scope.cancel()
        // The card-set sync worker has a scope of its own, which is cancelled separately.
        component.cardSetSyncWorker().scope.cancel()
        server.stop()
    }

    /** Signs in at the local server and returns the backend's data of that user. */
    private fun signIn(): SpaceHost.UserData = runBlocking {
        val manager = component.authManager()
        // Signs in with the google provider. The session flow must then be loaded, and its user id
        // selects the server-side data that the tests fill.
        manager.signIn("google")
        space.data((manager.sessionFlow.value as CacheLoadedState).data.user.id)
    }

    private fun firstTab(): Dashboard {
        // Each call builds a new activity and draws one frame; the main component's active child
        // must then be the Dashboard.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.composeScene!!.render(0L)
        val main = (activity.mainDecomposeComponent.childStack.value.active.instance as Child.Main).component
        return main.childStack.value.active.instance as Dashboard
    }

    /**
     * withTimeout throws after ten seconds rather than returning null, so a state that never
     * arrives fails the test.
     */
    private fun Dashboard.await(test: (CacheLoadState<List<ListItemBase>>) -> Boolean) =
        runBlocking { withTimeout(10_000) { items.first(test) } }

    private val CacheLoadState<List<ListItemBase>>.names
        get() = data.orEmpty().mapNotNull { (it as? CardSetItem)?.name ?: (it as? ArticleItem)?.title }

    @Test
    fun theFirstTabShowsTheUsersDashboardCachesItAndShowsTheCopyOffline() {
        val data = signIn()
        // Data added after sign-in but before the tab is built is already there for the
        // dashboard's first load.
        data.cardSets += SpaceHost.CardSet("s1", "Travel", 12, listOf("daily"))
        data.cardSets += SpaceHost.CardSet("s2", "Kitchen", 30)
        data.articles += SpaceHost.Article("a1", "Rain in the hills", "News", "https://example.com/rain")

        val dashboard = firstTab()
        val shown = dashboard.await { it is CacheLoadedState && it.data.isNotEmpty() }
        // The article comes before the card sets, and the sets stay in the order they were added.
        assertEquals(listOf("Rain in the hills", "Travel", "Kitchen"), shown.names)

        // Tapping the article opens its link.
        dashboard.onItemClicked(shown.data!!.first { it is ArticleItem })
        // Robolectric records the started intent on the application's shadow rather than launching
        // anything.
        assertEquals("https://example.com/rain", shadowOf(app).nextStartedActivity.dataString)

        // The cache file is written a second after the load.
        val file = app.filesDir.toOkioPath().resolve("space/dashboard")
        // Polls every 50 ms for up to five seconds; read then throws if the file never appeared.
        val deadline = System.currentTimeMillis() + 5000
        while (!FileSystem.SYSTEM.exists(file) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(FileSystem.SYSTEM.read(file) { readUtf8() }.contains("Kitchen"))

        // A new start of the dashboard and its cache (as the component builds them) with the server
        // gone shows the cached copy and the failure.
        server.stop()
        val lifecycle = LifecycleRegistry()
        // Built by hand, with a new CacheSyncService over the same file and six null arguments. No
        // activity hosts it, so the test resumes its lifecycle itself to start the load.
        val restarted = Dashboard(DefaultComponentContext(lifecycle), DashboardState(),
            CacheSyncService(component.cacheRepository(), component.dateFormatter(), file, FileSystem.SYSTEM),
            null, null, null, null, null, null, component.dateFormatter(), component.eventReporter(), component.settingsRepository()) {}
        lifecycle.resume()
        // Even as an ErrorResource, the state carries data: the list read back from the cache
        // file.
        val offline = restarted.await { it is ErrorResource && it.data!!.isNotEmpty() }
        assertEquals(listOf("Rain in the hills", "Travel", "Kitchen"), offline.names)
    }

    @Test
    @OptIn(ExperimentalTime::class)
    fun refreshAndAStaleCacheReloadAndATagShowsItsSets() {
        val data = signIn()
        data.cardSets += SpaceHost.CardSet("s1", "Travel", 12, listOf("daily"))
        val dashboard = firstTab()
        dashboard.await { it.names == listOf("Travel") }

        data.cardSets += SpaceHost.CardSet("s2", "Kitchen", 30)
        // refresh reloads and picks up Kitchen, which was added after the first load.
        dashboard.refresh()
        dashboard.await { it.names == listOf("Travel", "Kitchen") }

        // A cache younger than 15 minutes stays; an older one reloads.
        data.cardSets += SpaceHost.CardSet("s3", "Garden", 5, listOf("daily"))
        val service = component.cacheSyncService()
        runBlocking {
            // Both sides of the age limit are tested. items.value is read right after the
            // fresh-cache call, so Garden must not appear before the stale call.
            service.lastSyncInstant = component.dateFormatter().now() - 14.minutes
            service.refreshIfStale()
            assertEquals(listOf("Travel", "Kitchen"), dashboard.items.value.names)
            service.lastSyncInstant = component.dateFormatter().now() - 15.minutes
            service.refreshIfStale()
        }
        val all = dashboard.await { it.names == listOf("Travel", "Kitchen", "Garden") }

        // The tag "daily" (after "All") shows its sets alone.
        dashboard.onItemClicked(all.data!!.first { it is CardSetTagsItem }, 1)
        // Kitchen has no tag and drops out; Travel and Garden keep their order.
        dashboard.await { it.names == listOf("Travel", "Garden") }
    }

    @Test
    fun aFailedLoadShowsTheErrorASignInReloadsAndTryAgainLoads() {
        // The user's data, held from an earlier session.
        val data = signIn()
        // Signing out ends the session, while the data held on the server for that user remains.
        runBlocking { component.authManager().signOut("google") }
        data.cardSets += SpaceHost.CardSet("s1", "Travel", 12)
        // Signed out, the backend refuses the dashboard.
        val dashboard = firstTab()
        // With nothing cached, the error carries an empty list.
        dashboard.await { it is ErrorResource && it.data!!.isEmpty() }

        // A sign-in shows the user's dashboard with no "Try again".
        signIn()
        dashboard.await { it is CacheLoadedState && it.names == listOf("Travel") }
        data.cardSets += SpaceHost.CardSet("s2", "Kitchen", 30)
        // tryAgain loads again, picking up Kitchen.
        dashboard.tryAgain()
        dashboard.await { it.names == listOf("Travel", "Kitchen") }
    }
}
