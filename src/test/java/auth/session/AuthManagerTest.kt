/*
 * Drives the app's AuthManager against a local Space backend on port 8190. A Google sign-in must
 * write the session file under files/space/authData and give the auth client a cookie the backend
 * accepts. It must also set AppMetrica's profile id and toggles attribute. A cancelled VK sign-in
 * must leave the session empty, and a sign-in with the server down must end in an error.
 */
package auth.session

import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import com.rentario.garvaren.android_app.di.AppComponentOwner
import com.vk.id.VKID
import io.appmetrica.analytics.AppMetrica
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import server.SpaceHost
import com.rentario.garvaren.android_app.GApp
import kotlinx.coroutines.cancel

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as AppComponentOwner).appComponent()

    // The app's Space URL setting points at this machine's port 8190.
    private val server = LocalServer(8190).also { SpaceHost(it) }.start()

    @After
    fun stop() {
        // The app's sync ends with the test (its session would keep it talking to later tests' servers).
        (app as GApp).scope.cancel()
        component.cardSetSyncWorker().scope.cancel()
        server.stop()
    }

    @Test
    fun signInStoresTheSessionAndReportsTheUserToAnalytics() = runBlocking {
        val manager = component.authManager()
        manager.signIn("google")

        // The cast fails the test unless the sign-in left a loaded session.
        val id = (manager.sessionFlow.value as CacheLoadedState).data.user.id
        val authData = app.filesDir.toOkioPath().resolve("space/authData")
        assertTrue(FileSystem.SYSTEM.read(authData) { readUtf8() }.contains(id))
        // The session cookie went to the client's store: the backend knows the user.
        assertEquals(id, component.authRepository().httpClient.get("${server.baseUrl}/api/v2/me").bodyAsText())

        // AppMetrica, started with the app, names the user and its toggles.
        val deadline = System.currentTimeMillis() + 60_000
        // The profile id is set asynchronously. This polls every 10 ms for up to 60 s, then
        // asserts, so a timeout shows as a mismatch rather than a hang.
        while (AppMetrica.userProfileID != id && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(id, AppMetrica.userProfileID)
        // Only the latest profile report is checked: its attributes must be exactly one entry,
        // toggles, holding the current toggle values.
        assertEquals(mapOf("toggles" to component.toggleSettings().toggles.value), AppMetrica.profiles.last().attributes)
    }

    @Test
    fun cancelledSignInKeepsTheSessionAndAFailedOneIsAnError() = runBlocking {
        val manager = component.authManager()
        // Initialises the VK auth state manager before the sign-in; cancelNext makes the next VK
        // ID flow end as cancelled.
        component.vkAuthStateManager().init()
        VKID.cancelNext = true
        manager.signIn("vk")
        assertTrue(manager.sessionFlow.value is EmptyResource)

        // With the server stopped, the Yandex sign-in's backend call fails, and that must surface
        // as an ErrorResource rather than an empty session.
        server.stop()
        manager.signIn("yandex")
        assertTrue(manager.sessionFlow.value is ErrorResource)
    }
}
