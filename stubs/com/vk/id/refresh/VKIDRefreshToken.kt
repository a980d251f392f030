// Stand-in for the VK ID SDK's token refresh types (see com.vk.id.VKID): the members the app calls.
package com.vk.id.refresh

import com.vk.id.AccessToken

class VKIDRefreshTokenParams private constructor() {
    class Builder {
        fun build() = VKIDRefreshTokenParams()
    }
}

interface VKIDRefreshTokenCallback {
    fun onSuccess(token: AccessToken)

    fun onFail(fail: VKIDRefreshTokenFail)
}

sealed class VKIDRefreshTokenFail(val description: String) {
    class FailedApiCall(description: String) : VKIDRefreshTokenFail(description)
}
