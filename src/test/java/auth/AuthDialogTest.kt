package auth

import app.auth.VkAuthenticator
import app.cardset3.renderUntil
import app.html2.ErrorException
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import com.arkivanov.decompose.router.stack.push
import com.rentario.garvaren.android_app.MainActivity
import com.vk.id.AccessToken
import com.vk.id.VKID
import android.os.Looper
import io.ktor.client.request.get
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import mainscreen.Child
import mainscreen.DialogConfiguration
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.Profile
import server.LocalServer
import server.SpaceHost
import com.rentario.garvaren.android_app.GApp
import kotlinx.coroutines.cancel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
@OptIn(ExperimentalCoroutinesApi::class)
class AuthDialogTest {
    // The app's Space URL setting points at this machine's port 8190.
    private val server = LocalServer(8190).also { SpaceHost(it) }.start()

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val component = activity.appComponent
    private val root = activity.mainDecomposeComponent
    private val authManager = component.authManager()
    private val sessionFile = activity.filesDir.toOkioPath().resolve("space/authData")

    @After
    fun stop() {
        // The app's sync ends with the test (its session would keep it talking to later tests' servers).
        (activity.application as GApp).scope.cancel()
        component.cardSetSyncWorker().scope.cancel()
        server.stop()
    }

    /** Opens the sign-in dialog as the app does and draws it. */
    private fun openDialog(): AuthDialogComponent {
        root.dialogNavigation.push(DialogConfiguration.Auth)
        val dialog = (root.dialogsStack.value.active.instance as Child.Auth).component
        // Composing the dialog hands it its onClose.
        val unset = dialog.onClose
        activity.composeScene!!.renderUntil { dialog.onClose !== unset }
        return dialog
    }

    /** Runs [block] off the main thread while the main looper runs what it posts there (the Telegram login). */
    private fun <T> withMainLooper(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Default).async { block() }
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted()
    }

    private val dialogOpen get() = root.dialogsStack.value.active.configuration == DialogConfiguration.Auth

    private fun profile() = (authManager.sessionFlow.value as CacheLoadedState<Profile>).data

    /** The backend's answer status for the client's session cookie (the client throws 401s). */
    private fun me(): Int = runBlocking {
        try {
            component.authRepository().httpClient.get("${server.baseUrl}/api/v2/me").status.value
        } catch (e: ErrorException) {
            e.code
        }
    }

    @Test
    fun signsInWithTwoNetworksInTurnAndSignsOutBetween() = runBlocking {
        val dialog = openDialog()
        assertEquals(listOf("google", "vk", "sber", "yandex", "telegram"), dialog.networks)
        dialog.signIn("google")
        assertFalse("${dialog.error.value} ${authManager.sessionFlow.value}", dialogOpen)
        assertEquals("google", profile().user.network)
        assertTrue(FileSystem.SYSTEM.read(sessionFile) { readUtf8() }.contains(profile().user.id))
        assertTrue(authManager.isSignedIn)
        // A session manager started later (a new process) answers from the stored session.
        val restarted = auth.session.AuthManager(component.authRepository(), component.googleAuthRepository(), component.vkAuthenticator(),
            component.yandexAuthStateManager(), component.socialAuthStateManager(), component.sberAuthStateManager(), sessionFile, FileSystem.SYSTEM)
        assertEquals(profile(), restarted.sessionFlow.value.data)

        authManager.signOut("google")
        assertFalse(FileSystem.SYSTEM.exists(sessionFile))
        assertTrue(authManager.sessionFlow.value is EmptyResource)
        // The session cookie is gone: the backend no longer knows the client.
        assertEquals(401, me())

        // VK goes through the app's VK sign-in over the VK ID SDK that MainActivity set up.
        openDialog().signIn("vk")
        assertFalse(dialogOpen)
        assertEquals("vk", profile().user.network)
        assertEquals(200, me())
        assertTrue(component.vkAuthenticator().publicState.value is CacheLoadedState)

        authManager.signOut("vk")
        assertTrue(component.vkAuthenticator().publicState.value is EmptyResource)
        assertFalse(FileSystem.SYSTEM.exists(sessionFile))
    }

    @Test
    fun sberSignsInAndOut() = runBlocking {
        openDialog().signIn("sber")
        assertEquals("sber", profile().user.network)
        assertEquals(200, me())
        authManager.signOut("sber")
        assertEquals(401, me())
    }

    @Test
    fun googleSignsInThroughPlayServicesTasks() = runBlocking {
        val dialog = openDialog()
        // Closing Google's screen cancels its task: no session and no error.
        component.googleAuthStateManager().cancelNext = true
        dialog.signIn("google")
        assertTrue(dialogOpen && component.googleAuthRepository().publicState.value is EmptyResource && dialog.error.value == null)
        dialog.signIn("google")
        val id = profile().user.id
        // A refresh signs in to Google again silently, as the same user.
        authManager.refreshAuth()
        assertEquals(id, profile().user.id)
    }

    @Test
    fun aSignInRightAfterASignOutKeepsItsSession() = runBlocking {
        openDialog().signIn("google")
        // The user signs in again the moment the app shows the sign-out.
        launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            authManager.sessionFlow.first { it is EmptyResource }
            runBlocking { authManager.signIn("yandex") }
        }
        authManager.signOut("google")
        assertEquals("yandex", profile().user.network)
        assertEquals(200, me())
    }

    @Test
    fun aCancelledSignInKeepsTheDialogAndAFailedOneShowsItsError() = runBlocking {
        val dialog = openDialog()
        // Telegram's login goes through the app's Telegram login, started from the activity.
        component.socialAuthStateManager().cancelNext = true
        withMainLooper { dialog.signIn("telegram") }
        assertTrue(dialogOpen)
        assertTrue(authManager.sessionFlow.value is EmptyResource)
        assertNull(dialog.error.value)

        withMainLooper { dialog.signIn("telegram") }
        assertFalse(dialogOpen)
        assertEquals("telegram", profile().user.network)
        authManager.signOut("telegram")

        server.stop()
        val again = openDialog()
        again.signIn("yandex")
        assertTrue(dialogOpen)
        assertNotNull(again.error.value)
        assertFalse(FileSystem.SYSTEM.exists(sessionFile))
    }

    @Test
    fun aTokenRefreshThatFailsSignsOut() = runBlocking {
        openDialog().signIn("vk")
        val id = profile().user.id
        // A still valid token renews the session.
        authManager.refreshAuth()
        assertEquals(id, profile().user.id)

        // The token has expired and VK refuses to refresh it.
        VkAuthenticator.updateToken(component.vkAuthenticator(), AccessToken("vk-test-account", VKID.TEST_USER_ID, 1L))
        VKID.failRefresh = true
        authManager.refreshAuth()
        assertFalse(authManager.isSignedIn)
        assertFalse(FileSystem.SYSTEM.exists(sessionFile))
        assertEquals(401, me())
    }
}
