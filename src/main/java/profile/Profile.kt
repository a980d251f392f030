package profile

import kotlinx.serialization.Serializable

/** The signed-in Space user, as the sign-in exchange answers it. */
@Serializable
data class Profile(val user: User)

/** [network] is the sign-in network the user came through ("google", "vk"...); [name] the account's name there. */
@Serializable
data class User(val id: String, val network: String = "", val name: String? = null)
