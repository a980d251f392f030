// Stand-in for AppMetrica's user-profile API (see ../AppMetrica.kt): keeps the attribute values given.
package io.appmetrica.analytics.profile

class UserProfile private constructor(val attributes: Map<String, String>) {
    class Builder internal constructor() {
        private val attributes = linkedMapOf<String, String>()
        /**
         * A repeated key keeps only its last value; AppMetrica's builder lists every update.
         */
        fun apply(update: UserProfileUpdate) = apply { attributes[update.key] = update.value }
        fun build() = UserProfile(attributes.toMap())
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class UserProfileUpdate internal constructor(val key: String, val value: String)

class StringAttribute internal constructor(private val key: String) {
    fun withValue(value: String) = UserProfileUpdate(key, value)
}

object Attribute {
    @JvmStatic fun customString(key: String) = StringAttribute(key)
}
