// Stand-in for the sign-in networks' SDKs (Google, VK ID, Yandex, Sber, Telegram), which aren't on
// Maven Central: MainActivity gives each network its activity, and the Space session manager
// (auth.session.AuthManager) asks it for a token. No SDK screen opens: a sign-in completes at once
// with the network's local test account, or cancels when told to. Google, VK and Telegram go through
// the app's own sign-in classes (app.auth.GoogleAuthRepository, app.auth.VkAuthenticator,
// app.auth.AuthManager) over the stand-ins of their SDKs (GoogleAuthStateManager below with Play
// services' tasks, com.vk.id.VKID, org.telegram.login.TelegramLogin).
package auth

import android.content.Context
import androidx.activity.ComponentActivity
import app.auth.VkAuthenticator
import app.authapi.AuthToken
import app.authapi.TokenAuth
import app.authapi.TokenHolder
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.vk.id.VKID
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.telegram.login.TelegramLogin

/**
 * The activity side of one sign-in network: [init] gives it the activity that the network's
 * sign-in screen starts from and returns to.
 */
open class AuthStateManager(val network: String) : TokenAuth {
    var activityRef: WeakReference<ComponentActivity>? = null
        private set

    /** When set, the next sign-in cancels, as a user who closes the network's screen. */
    @Volatile var cancelNext = false

    protected val state = MutableStateFlow<CacheLoadState<AuthToken>>(EmptyResource())

    override val publicState: StateFlow<CacheLoadState<AuthToken>> = state

    open fun init(activity: ComponentActivity) {
        activityRef = WeakReference(activity)
    }

    /** Signs in to the network: its test account's token that never expires, or empty if cancelled. */
    override suspend fun awaitAuth(): CacheLoadState<AuthToken> {
        state.value = if (cancelNext) EmptyResource().also { cancelNext = false }
        else CacheLoadedState(TokenHolder("$network-test-account", 1L, -1L))
        return state.value
    }

    override fun reset() {
        state.value = EmptyResource()
    }
}

/**
 * Google: the activity side of Google's sign-in (Play services' sign-in clients), which the app's
 * Google sign-in (app.auth.GoogleAuthRepository) asks for tasks: [beginSignIn] finishes with the
 * test account's ID token, or cancelled when told to; [silentSignIn] with the token of the account
 * signed in, or fails when there is none; [signOut] forgets the account.
 */
class GoogleAuthStateManager {
    var activityRef: WeakReference<ComponentActivity>? = null
        private set

    /** When set, the next sign-in cancels, as a user who closes Google's screen. */
    @Volatile var cancelNext = false

    @Volatile private var account: String? = null

    fun init(activity: ComponentActivity) {
        activityRef = WeakReference(activity)
    }

    fun beginSignIn(): Task<String> {
        if (cancelNext) return Tasks.forCanceled<String>().also { cancelNext = false }
        return Tasks.forResult("google-test-account".also { account = it })
    }

    fun silentSignIn(): Task<String> =
        account?.let { Tasks.forResult(it) } ?: Tasks.forException(IllegalStateException("Sign in required"))

    fun signOut(): Task<Unit?> {
        account = null
        return Tasks.forResult(null)
    }
}

/**
 * VK sign-in needs no activity: [init] sets up the VK ID SDK once with the application context and
 * hands it to the app's VK sign-in.
 */
class VkAuthStateManager internal constructor(private val context: Context, private val vk: VkAuthenticator) {
    var appContext: Context? = null
        private set

    fun init() {
        appContext = context.applicationContext
        vk.vkid = VKID(context.applicationContext)
    }
}

/**
 * Telegram: [init] gives the app's Telegram login (app.auth.AuthManager) the activity and takes the
 * login's answer from the SDK; a finished login's token is the test account's.
 */
internal class TelegramAuthStateManager(private val telegram: app.auth.AuthManager) : AuthStateManager("telegram") {
    @Volatile private var token: String? = null

    override fun init(activity: ComponentActivity) {
        super.init(activity)
        telegram.activityRef = WeakReference(activity)
        TelegramLogin.listener = { token ->
            this.token = token
            telegram.state.value = if (token != null) CacheLoadedState(Unit) else EmptyResource()
        }
    }

    override suspend fun awaitAuth(): CacheLoadState<AuthToken> {
        if (cancelNext) TelegramLogin.cancelNext = true.also { cancelNext = false }
        val login = telegram.awaitState()
        val token = token
        state.value = if (login is CacheLoadedState && token != null) CacheLoadedState(TokenHolder(token, 1L, -1L)) else EmptyResource()
        return state.value
    }

    override fun reset() {
        super.reset()
        token = null
        telegram.reset()
    }
}
