// Stand-in for the VK ID SDK's browser version type (see com.vk.id.VKID), which the SDK's browser
// list (Browsers$Chrome...) names: a dotted version such as "45" or "4.2.1", as its parts.
package com.vk.id.internal.auth.web

class DelimitedVersion(val parts: List<Int>) {
    companion object {
        fun parse(version: String) = DelimitedVersion(version.split('.').map { it.toIntOrNull() ?: 0 })
    }
}
