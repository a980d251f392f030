// Stand-in for the VK ID SDK's authorization types (see com.vk.id.VKID): the members the app calls.
package com.vk.id.auth

import com.vk.id.AccessToken

class VKIDAuthParams private constructor() {
    class Builder {
        fun build() = VKIDAuthParams()
    }
}

interface VKIDAuthCallback {
    fun onAuth(accessToken: AccessToken)

    fun onFail(fail: VKIDAuthFail)
}

sealed class VKIDAuthFail(val description: String) {
    class Canceled(description: String) : VKIDAuthFail(description)
}
