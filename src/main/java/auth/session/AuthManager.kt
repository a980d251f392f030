package auth.session

import app.resource.CacheErrorState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import app.space.AuthRepository
import auth.AuthStateManager
import auth.VkAuthStateManager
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
    private val google: AuthStateManager,
    private val vk: VkAuthStateManager,
    private val yandex: AuthStateManager,
    private val telegram: AuthStateManager,
    private val file: Path,
    private val fileSystem: FileSystem,
) {
    private val state = MutableStateFlow<CacheLoadState<Profile>>(
        if (fileSystem.exists(file)) CacheLoadedState(Json.decodeFromString(fileSystem.read(file) { readUtf8() }))
        else EmptyResource(),
    )

    val sessionFlow: StateFlow<CacheLoadState<Profile>> = state

    /** Signs in through [network] ("google", "vk", "yandex" or "telegram"); a cancelled sign-in leaves the session as it was. */
    suspend fun signIn(network: String) {
        val manager = listOf(google, vk, yandex, telegram).first { it.network == network }
        val previous = state.value
        state.value = CacheErrorState()
        try {
            val token = manager.awaitAuth().value
            if (token == null) {
                state.value = previous
                return
            }
            val profile = repository.signIn(network, token.token)
            fileSystem.write(file) { writeUtf8(Json.encodeToString(profile)) }
            state.value = CacheLoadedState(profile)
        } catch (e: Exception) {
            state.value = ErrorResource(e, true)
            if (e is CancellationException) throw e
        }
    }

    /** The scope sign-in refreshes run in. */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Reads the session back from [file], as after a failed sign-in. */
    suspend fun refreshAuth() {
        state.value = if (fileSystem.exists(file)) CacheLoadedState(Json.decodeFromString(fileSystem.read(file) { readUtf8() }))
        else EmptyResource()
    }

    /** Ends the session that [network] opened: the stored profile goes. */
    suspend fun signOut(network: String) {
        if ((state.value.data as Profile?)?.user?.network != network) return
        fileSystem.delete(file)
        state.value = EmptyResource()
    }
}
