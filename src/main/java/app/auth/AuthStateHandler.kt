/*
 * A token mapper that ignores its input and returns the token it was built with.
 */
package app.auth

import app.authapi.AuthToken

internal class AuthStateHandler(
    private val token: AuthToken,
) : (AuthToken) -> AuthToken {
    override fun invoke(
        currentToken: AuthToken,
    ) = token
}
