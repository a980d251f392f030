package app.space

import analytics.AnalyticEvent
import analytics.EventReporter
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send

/**
 * Body of the Space client's "Error Tracker" plugin: a request that fails with an exception is
 * reported to analytics with its URL, then the exception goes on to the caller.
 */
class ErrorTrackerPlugin(private val mode: Int, private val tracker: () -> Any) : (ClientPluginBuilder<*>) -> Unit {
    override fun invoke(plugin: ClientPluginBuilder<*>) {
        plugin.on(Send) { request ->
            try {
                proceed(request)
            } catch (e: Throwable) {
                (tracker() as EventReporter).report(AnalyticEvent("HttpClient.error", mapOf("url" to request.url.buildString()), e))
                throw e
            }
        }
    }
}
