// Stand-in for the VK ID SDK (served from VK's own repository, not Maven Central): the members the
// app's VK sign-in (app.auth.VkAuthenticator) calls. No VK screen opens and no server is asked: a
// sign-in or token refresh completes at once with the local test account's token, or cancels / fails
// when told to.
package com.vk.id

import android.content.Context
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthFail
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.refresh.VKIDRefreshTokenCallback
import com.vk.id.refresh.VKIDRefreshTokenFail
import com.vk.id.refresh.VKIDRefreshTokenParams

/** The SDK's entry point, set up once with the application context. */
class VKID(val context: Context) {
    /** Authorizes: the test account's token, never expiring, or a cancel when [cancelNext] is set. */
    fun authorize(callback: VKIDAuthCallback, params: VKIDAuthParams) {
        if (cancelNext) {
            cancelNext = false
            callback.onFail(VKIDAuthFail.Canceled("The user closed the sign-in screen"))
        } else {
            callback.onAuth(AccessToken("vk-test-account", TEST_USER_ID, -1L))
        }
    }

    /** Refreshes the token: a new one for the test account, or a failure when [failRefresh] is set. */
    fun refreshToken(callback: VKIDRefreshTokenCallback, params: VKIDRefreshTokenParams) {
        if (failRefresh) {
            failRefresh = false
            callback.onFail(VKIDRefreshTokenFail.FailedApiCall("The refresh token is no longer valid"))
        } else {
            callback.onSuccess(AccessToken("vk-test-account", TEST_USER_ID, -1L))
        }
    }

    companion object {
        const val TEST_USER_ID = 1L

        /** When set, the next authorize cancels, as a user who closes VK's screen. */
        @Volatile @JvmStatic var cancelNext = false

        /** When set, the next token refresh fails. */
        @Volatile @JvmStatic var failRefresh = false
    }
}

/** A VK access token; [expireTime] below 0 never expires. */
class AccessToken(val token: String, val userID: Long, val expireTime: Long)
