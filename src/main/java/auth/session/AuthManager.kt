package auth.session

import app.authapi.AuthToken
import app.authapi.TokenAuth
import app.authapi.VkAuth
import app.html2.ErrorException
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.space.AuthRepository
import auth.AuthStateManager
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path
import profile.Profile

/**
 * The Space session: the signed-in user's profile, kept in [file] (space/authData) so it outlives
 * the process. A sign-in takes a network's token from its manager and trades it with the backend.
 */
class AuthManager(
    private val repository: AuthRepository,
    private val google: TokenAuth,
    private val vk: VkAuth,
    private val yandex: AuthStateManager,
    private val telegram: AuthStateManager,
    private val sber: AuthStateManager,
    private val file: Path,
    private val fileSystem: FileSystem,
) {
    private val state = MutableStateFlow<CacheLoadState<Profile>>(
        if (fileSystem.exists(file)) CacheLoadedState(Json.decodeFromString(fileSystem.read(file) { readUtf8() }))
        else EmptyResource(),
    )

    val sessionFlow: StateFlow<CacheLoadState<Profile>> = state

    /** Where the screens launch sign-in, sign-out and refresh, so they outlive the screen. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The networks one can sign in with, by the names the backend's exchange takes. */
    val networks: Map<String, TokenAuth> = linkedMapOf("google" to google, "vk" to vk, "sber" to sber, "yandex" to yandex, "telegram" to telegram)

    /** Whether a session is stored (a sign-in or refresh in progress keeps the stored one). */
    val isSignedIn: Boolean get() = state.value.data != null

    /** Signs in through [network] ("google", "vk", "sber", "yandex" or "telegram"); a cancelled sign-in leaves the session as it was. */
    suspend fun signIn(network: String) {
        val manager = networks.getValue(network)
        val previous = state.value
        state.value = CacheLoadingState(previous.data)
        try {
            val token = manager.awaitAuth()
            if (token is ErrorResource) throw token.error
            exchange(network, token.value ?: return run { state.value = previous })
        } catch (e: Exception) {
            if (e is CancellationException) { state.value = previous; throw e }
            state.value = ErrorResource(e, true, previous.data)
        }
    }

    /**
     * Renews the session with a fresh token from the signed-in network (an expired one is
     * refreshed). A refresh that fails, or a session the backend refuses, signs out.
     */
    suspend fun refreshAuth() {
        val profile = state.value.data ?: return
        val network = profile.user.network
        val manager = networks[network] ?: return
        state.value = CacheLoadingState(profile)
        try {
            val token = manager.awaitAuth().value
            if (token == null) return signOut(network)
            exchange(network, token)
        } catch (e: ErrorException) {
            if (e.code == 401) signOut(network) else state.value = ErrorResource(e, true, profile)
        } catch (e: CancellationException) {
            state.value = CacheLoadedState(profile)
            throw e
        } catch (e: Exception) {
            state.value = ErrorResource(e, true, profile)
        }
    }

    /**
     * Signs out of [network]'s session: the stored session and its cookie go, and the networks forget
     * their tokens. The session reads as signed out only once the backend's answer (with its expired
     * cookie) is in, so a sign-in that follows keeps its own session and cookie.
     */
    suspend fun signOut(network: String) {
        try {
            repository.signOut()
        } catch (e: Exception) {
            // Signed out here all the same; the backend's session lapses on its own.
            Logger.w("Space sign-out failed", e, "AuthManager")
            if (e is CancellationException) throw e
        } finally {
            networks.values.forEach { it.reset() }
            fileSystem.delete(file)
            state.value = EmptyResource()
        }
    }

    private suspend fun exchange(network: String, token: AuthToken) {
        val profile = repository.signIn(network, token.token)
        fileSystem.write(file) { writeUtf8(Json.encodeToString(profile)) }
        state.value = CacheLoadedState(profile)
    }
}
