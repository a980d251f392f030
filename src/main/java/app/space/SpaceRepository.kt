package app.space

import app.html2.Error
import app.html2.ErrorException
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json

/** The Space backend's card-set sync, over the Space HTTP client (its cookie store holds the session). */
class SpaceRepository(private val baseUrl: String, private val httpClient: HttpClient) {
    private val json = Json { ignoreUnknownKeys = true }

    /** The user's sets changed on the backend after [since], and the ids of all the user's sets. */
    suspend fun pull(since: Instant): CardSetPullResponse =
        json.decodeFromString(CardSetPullResponse.serializer(),
            checked(httpClient.get("$baseUrl/api/v2/sync/cardsets") { parameter("since", since.toString()) }))

    /** Sends the changed sets; the answer maps the creation ids of new sets and cards to the backend's ids. */
    suspend fun push(input: CardSetPushInput): CardSetPushResponse =
        json.decodeFromString(CardSetPushResponse.serializer(), checked(httpClient.post("$baseUrl/api/v2/sync/cardsets") {
            contentType(ContentType.Application.Json)
            setBody(json.encodeToString(CardSetPushInput.serializer(), input))
        }))

    /** The body of a successful answer; any other status throws ErrorException with that status. */
    private suspend fun checked(response: HttpResponse): String {
        val body = response.bodyAsText()
        if (!response.status.isSuccess()) throw ErrorException(Error(body), response.status.value)
        return body
    }
}
