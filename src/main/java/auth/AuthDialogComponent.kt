package auth

import app.resource.CacheLoadedState
import app.resource.ErrorResource
import auth.session.AuthManager
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The sign-in dialog: a button per network of the Space session manager; a sign-in that ends with a
 * session closes the dialog, a cancelled one leaves it open as it was, a failed one shows its error.
 */
class AuthDialogComponent(
    componentContext: ComponentContext,
    val authManager: AuthManager,
) : ComponentContext by componentContext {
    /** Set by the dialog's host: closes the dialog. */
    var onClose: () -> Unit = {}

    /** The networks, by the names the session manager takes. */
    val networks: List<String> get() = authManager.networks.keys.toList()

    private val errorState = MutableStateFlow<String?>(null)

    /** The last failed sign-in's message; null when there is none to show. */
    val error: StateFlow<String?> = errorState

    /** Whether a sign-in is running (the buttons wait). */
    val inProgress = MutableStateFlow(false)

    /** A network's button: signs in in the session manager's scope, so it outlives the dialog. */
    fun onNetworkClicked(network: String) {
        authManager.scope.launch { signIn(network) }
    }

    suspend fun signIn(network: String) {
        errorState.value = null
        inProgress.value = true
        try {
            authManager.signIn(network)
        } finally {
            inProgress.value = false
        }
        when (val state = authManager.sessionFlow.value) {
            is CacheLoadedState -> onClose()
            is ErrorResource -> errorState.value = state.error.message ?: state.error.toString()
            else -> {}
        }
    }
}
