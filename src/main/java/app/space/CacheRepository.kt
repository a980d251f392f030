package app.space

import analytics.EventReporter
import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json

/** The Space backend's dashboard service: its URL, the Space HTTP client, and the JSON ([holder]) it reads answers with. */
class CacheRepository(
    val baseUrl: String,
    val client: HttpClient,
    val eventReporter: EventReporter,
) {
    // Answers may carry fields the app does not know.
    val holder: Lazy<Json> = lazy { Json { ignoreUnknownKeys = true } }

    /** The dashboard from the backend (GET {baseUrl}/api/v2/dashboard). */
    suspend fun fetchSnapshot() = SpaceDashboardLoader(this).load()
}
