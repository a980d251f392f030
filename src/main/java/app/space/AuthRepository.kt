package app.space

import analytics.EventReporter
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import profile.Profile
import security.SecureCodec

/** The Space backend's sign-in exchange, over the Space HTTP client (its cookie store keeps the session). */
class AuthRepository(
    val baseUrl: String,
    val httpClient: HttpClient,
    val oauthClient: SecureCodec,
    val authEventReporter: EventReporter,
) {
    /** Trades a sign-in network's token for a Space session and the user's profile. */
    suspend fun signIn(network: String, token: String): Profile =
        httpClient.post("$baseUrl/api/v2/auth/$network") {
            expectSuccess = true
            setBody(token)
        }.body()

    /** Ends the Space session; the backend expires the session cookie in the client's store. */
    suspend fun signOut() {
        httpClient.post("$baseUrl/api/v2/logout") { expectSuccess = true }
    }
}
