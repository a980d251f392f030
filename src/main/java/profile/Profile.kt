package profile

import kotlinx.serialization.Serializable

/** The signed-in Space user, as the sign-in exchange answers it: the id and the network signed in with. */
@Serializable
data class Profile(val user: User)

@Serializable
data class User(val id: String, val network: String? = null)
