// Stand-in for the sign-in networks' SDKs (Google, VK ID, Yandex, Sber, Telegram), which aren't on
// Maven Central: MainActivity gives each network its activity, and the Space session manager
// (auth.session.AuthManager) asks it for a token. No SDK screen opens: a sign-in completes at once
// with the network's local test account, or cancels when told to.
package auth

import android.content.Context
import androidx.activity.ComponentActivity
import app.authapi.AuthToken
import app.authapi.TokenHolder
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import java.lang.ref.WeakReference

/**
 * The activity side of one sign-in network: [init] gives it the activity that the network's
 * sign-in screen starts from and returns to.
 */
open class AuthStateManager(val network: String) {
    var activityRef: WeakReference<ComponentActivity>? = null
        private set

    /** When set, the next sign-in cancels, as a user who closes the network's screen. */
    @Volatile var cancelNext = false

    fun init(activity: ComponentActivity) {
        activityRef = WeakReference(activity)
    }

    /** Signs in to the network: its test account's token that never expires, or empty if cancelled. */
    suspend fun awaitAuth(): CacheLoadState<AuthToken> =
        if (cancelNext) EmptyResource().also { cancelNext = false }
        else CacheLoadedState(TokenHolder("$network-test-account", 1L, -1L))
}

/**
 * VK sign-in needs no activity: [init] sets it up once with the application context.
 */
class VkAuthStateManager(private val context: Context) : AuthStateManager("vk") {
    var appContext: Context? = null
        private set

    fun init() {
        appContext = context.applicationContext
    }
}
