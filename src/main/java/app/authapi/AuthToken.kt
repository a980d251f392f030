package app.authapi

/** A sign-in network's access token, which the Space sign-in exchange takes. */
interface AuthToken {
    val token: String

    /** Whether the token has expired at [now] (milliseconds since the epoch). */
    fun isExpired(now: Long): Boolean
}

/** A token with the network's user id; [expireTime] below 0 never expires. */
data class TokenHolder(
    override val token: String,
    val userID: Long,
    val expireTime: Long,
) : AuthToken {
    override fun isExpired(now: Long): Boolean = expireTime in 0..now
}
