package app.auth

import app.authapi.AuthToken
import app.authapi.TokenAuth
import app.authapi.TokenHolder
import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import auth.GoogleAuthStateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Google sign-in over Play services' tasks: Google's sign-in client (auth.GoogleAuthStateManager,
 * which MainActivity sets up) answers each call with a task whose listeners write [state]: the
 * account's ID token on success, an error on failure and empty on cancel (GoogleSignInCallback);
 * a sign-out that fails or is cancelled puts the token back (SignInResultCallback).
 */
class GoogleAuthRepository(private val client: GoogleAuthStateManager) : TokenAuth {
    @JvmField val state = MutableStateFlow<CacheLoadState<AuthToken>>(EmptyResource())
    override val publicState: StateFlow<CacheLoadState<AuthToken>> = state

    /** Signs in again silently while a token is held, else through Google's sign-in screen. */
    override suspend fun awaitAuth(): CacheLoadState<AuthToken> {
        val held = state.value
        if (held.data == null || held is CacheLoadingState) return signIn()
        state.value = CacheLoadingState(held.data)
        client.silentSignIn().addOnSuccessListener(::signedIn)
            .addOnFailureListener(GoogleSignInCallback(this, 1)).addOnCanceledListener(GoogleSignInCallback(this, 0))
        return state.first { it !is CacheLoadingState }
    }

    /** Signs in through Google's sign-in screen; while a sign-in runs, a second caller waits for its result. */
    suspend fun signIn(): CacheLoadState<AuthToken> {
        if (state.value !is CacheLoadingState) {
            state.value = CacheLoadingState()
            client.beginSignIn().addOnSuccessListener(::signedIn)
                .addOnFailureListener(GoogleSignInCallback(this, 0)).addOnCanceledListener(GoogleSignInCallback(this, 1))
        }
        return state.first { it !is CacheLoadingState }
    }

    private fun signedIn(idToken: String) {
        state.value = CacheLoadedState(TokenHolder(idToken, 1L, -1L))
    }

    override fun reset() {
        val restore = SignInResultCallback(this, state.value)
        state.value = EmptyResource()
        client.signOut().addOnFailureListener(restore).addOnCanceledListener(restore)
    }
}
