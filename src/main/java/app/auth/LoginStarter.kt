/*
 * Opens the Telegram login screen, then suspends until AuthManager's state leaves loading, which
 * finishes the job that start joins.
 */
package app.auth

import androidx.activity.ComponentActivity
import app.resource.CacheLoadingState as LoadingResource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import org.telegram.login.TelegramLogin

internal class LoginStarter(
    private val activity: ComponentActivity,
    private val authManager: AuthManager,
) {
    suspend operator fun invoke() {
        TelegramLogin.startLogin(activity)
        // This job ends only when some other writer replaces the loading state, for example reset.
        authManager.state.filter { it !is LoadingResource }.first()
    }
}
