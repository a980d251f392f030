/*
 * Loads the Space dashboard with one GET to the repository's base URL and returns it as a Response
 * stamped with the HTTP status code. Decoding failures are sent to the event reporter.
 */
package app.space

import analytics.AnalyticEvent
import app.html2.Response
import app.html2.withStatusCode
import io.ktor.client.call.body
import io.ktor.client.request.get

class SpaceDashboardLoader(private val service: CacheRepository) {
    suspend fun load(): Response<SpaceDashboard> {
        val url = "${service.baseUrl}/api/v2/dashboard"
        val httpResponse = service.client.get(url)
        // The body is read as plain text so that the holder's format decodes it, not the client's
        // content negotiation.
        val response = httpResponse.body<String>()
        // Only decoding failures are reported; they are rethrown afterwards.
        return try {
            val holder = service.holder.value
            val data = holder.decodeFromString(Response.serializer(SpaceDashboard.serializer()), response)
            // The status code comes from the HTTP response, not from the decoded body.
            data.withStatusCode(httpResponse.status.value)
        } catch (e: Throwable) {
            service.eventReporter.report(
                AnalyticEvent("SpaceDashboardService.load", emptyMap<String, Any?>(), e)
            )
            throw e
        }
    }
}
