package app.space

import cardsets.CardSetJson
import analytics.EventReporter
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The Space backend's shared card sets: search them by name and download one. ServiceProvider id 2 gives it the event reporter with its URL and client. */
class CardSetSearchService(private val baseUrl: String, private val httpClient: HttpClient, val eventReporter: EventReporter) {
    /** A set the search found: its backend id, name and first terms. */
    @Serializable
    data class Found(val id: String, val name: String, val terms: List<String>)

    private val json = Json { ignoreUnknownKeys = true }

    suspend fun search(query: String): List<Found> =
        json.decodeFromString(ListSerializer(Found.serializer()),
            httpClient.get("$baseUrl/api/v2/cardsets/search") { parameter("query", query) }.bodyAsText())

    suspend fun download(id: String): CardSetJson =
        json.decodeFromString(CardSetJson.serializer(), httpClient.get("$baseUrl/api/v2/cardsets/$id").bodyAsText())
}
