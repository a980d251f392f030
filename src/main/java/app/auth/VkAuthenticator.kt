/*
 * Signs in through VK ID and exposes the result as a state flow of tokens. awaitAuth marks the
 * state as loading and picks one of three paths. A valid stored token is republished, an expired
 * one is refreshed and with no token a new authorization starts. The VK callbacks end the loading
 * state through RefreshFailCallback, VkAuthCallback or updateToken. Every caller then waits for
 * the first non-loading state.
 */
package app.auth

import app.authapi.AuthToken
import app.authapi.TokenHolder
import app.authapi.VkAuth
import app.common.AppContext
import app.flowext.updateLoaded
import app.resource.EmptyResource
import app.resource.CacheLoadedState as LoadedResource
import app.resource.CacheLoadingState as LoadingResource
import app.resource.CacheLoadState as Resource
import app.resourceext.loadedOrNull
import app.util.unwrap
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.refresh.VKIDRefreshTokenParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class VkAuthenticator(
    private val appContext: AppContext,
) : VkAuth {
    /**
     * Must be set before awaitAuth needs to refresh or authorize, since those paths dereference it
     * with !!.
     */
    internal var vkid: VKID? = null
    val state = MutableStateFlow<Resource<AuthToken>>(EmptyResource())
    override val publicState: StateFlow<Resource<AuthToken>> = state
    val authorizeCallback = VkAuthCallback(this)
    val refreshCallback = RefreshFailCallback(vkAuthenticator = this)

    /**
     * Ожидает завершения авторизации и возвращает результат.
     */
    override suspend fun awaitAuth(): Resource<AuthToken> {
        // A call made while another is loading skips straight to waiting, so both callers get the
        // same result.
        if (state.value !is LoadingResource) {
            // The token is read before the state becomes loading, because afterwards no loaded
            // token is left to read.
            val currentToken = state.value.loadedOrNull()?.unwrap()

            state.value = LoadingResource()

            if (currentToken != null) {
                // An expired token is refreshed, a valid one is published as is.
                if (!currentToken.isExpired(appContext.currentTime())) {
                    // The handler returns the same token, so the flow goes back to loaded with an
                    // unchanged value.
                    state.updateLoaded(currentToken, AuthStateHandler(currentToken))
                } else {
                    vkid!!.refreshToken(refreshCallback, VKIDRefreshTokenParams.Builder().build())
                }
            } else {
                vkid!!.authorize(authorizeCallback, VKIDAuthParams.Builder().build())
            }
        }

        // Completes only once a callback or reset replaces the loading state.
        state.filter { it !is LoadingResource }.first()

        return state.value
    }

    /**
     * Retries the swap until it succeeds, so the state always ends empty whatever it held.
     */
    override fun reset() {
        while (true) {
            val currentState = state.value
            val newState = EmptyResource()

            if (state.compareAndSet(expect = currentState, update = newState)) {
                break
            }
        }
    }

    companion object {
        /**
         * Copies the token string, user ID and expiry time into a TokenHolder and publishes it as
         * loaded, replacing any current state.
         */
        fun updateToken(vkAuthenticator: VkAuthenticator, token: AccessToken) {
            while (true) {
                val currentState = vkAuthenticator.state.value
                val newState = LoadedResource<AuthToken>(
                    TokenHolder(
                        token = token.token,
                        userID = token.userID,
                        expireTime = token.expireTime,
                    ),
                )

                if (vkAuthenticator.state.compareAndSet(expect = currentState, update = newState)) {
                    break
                }
            }
        }
    }
}
