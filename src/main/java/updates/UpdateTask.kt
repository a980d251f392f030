package updates

import account.AccountRequest
import auth.session.AuthManager
import kotlinx.coroutines.CoroutineScope

/** Signs in through the network [request] names (launched by app/event/SettingsResetCoroutine in [updater]'s scope). */
class UpdateTask(private val updater: AuthManager, private val request: AccountRequest) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updater.signIn(request.network)
}
