package security

/**
 * The codec that the Space client, the sign-in repository and the page store are given. No compiled
 * caller uses it yet, so it has no members.
 */
class SecureCodec
