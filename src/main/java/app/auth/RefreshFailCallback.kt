/*
 * Turns VK ID token refresh results into VkAuthenticator state: a failure becomes an error state
 * and a success becomes a loaded token.
 */
package app.auth

import app.authapi.AuthToken
import app.resource.ErrorResource
import com.vk.id.AccessToken
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDRefreshTokenFail

internal class RefreshFailCallback(
    private val vkAuthenticator: VkAuthenticator,
) : VKIDRefreshTokenCallback {
    override fun onFail(fail: VKIDRefreshTokenFail) {
        // Compare-and-set loop: it replaces whatever state is current with the error, retrying if
        // the value changed in between.
        while (true) {
            val currentState = vkAuthenticator.state.value
            // The failure's description becomes the message of the RuntimeException carried by the
            // error state.
            val newState = ErrorResource<AuthToken>(
                RuntimeException(fail.description), true,
            )

            if (vkAuthenticator.state.compareAndSet(expect = currentState, update = newState)) {
                break
            }
        }
    }

    /** A refreshed token is published as the sign-in's token. */
    override fun onSuccess(token: AccessToken) {
        VkAuthenticator.updateToken(vkAuthenticator, token)
    }
}
