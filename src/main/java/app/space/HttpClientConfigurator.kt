package app.space

import app.core.Velocity
import app.html2.Error
import app.html2.ErrorException
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.SetupRequest
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

// One setup step of the Space HTTP client; mode picks the step.
class HttpClientConfigurator(
    private val token: Velocity,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * block's runtime type must match mode: HttpClientConfig for 0, ClientPluginBuilder for 1 and
     * 2, LoggingConfig otherwise; a mismatch throws ClassCastException.
     */
    override fun invoke(block: Any?) {
        when (mode) {
            0 -> (block as HttpClientConfig<*>).apply {
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                install(HttpCookies) { storage = token.cookies }
                // Mode 3 reaches the else branch, which copies token.logLevel.
                install(Logging, HttpClientConfigurator(token, 3))

                // Plugin setup blocks are instances of this class, so these mode numbers must stay
                // in step with the when branches.
                val spacePlugin = HttpClientConfigurator(token, 2)
                install(createClientPlugin("SpacePlugin", { }, spacePlugin)) {}

                val authInterceptor = HttpClientConfigurator(token, 1)
                install(
                    createClientPlugin("AuthInterceptor for 401 error", { }, authInterceptor),
                ) {}

                val errorTracker = ErrorTrackerPlugin(0, token.errorTracker)
                install(
                    createClientPlugin("Error Tracker", { }, errorTracker),
                ) {}
            }
            // A 401 ends the call with ErrorException carrying the status code and the server's text.
            1 -> (block as ClientPluginBuilder<*>).on(Send) { request ->
                val call = proceed(request)
                if (call.response.status == HttpStatusCode.Unauthorized) {
                    throw ErrorException(Error(call.response.bodyAsText()), HttpStatusCode.Unauthorized.value)
                }
                call
            }
            // Every Space request names the app version and the OS it runs on.
            2 -> (block as ClientPluginBuilder<*>).on(SetupRequest) { request ->
                request.header(HttpHeaders.UserAgent, "android_app/1.17 (${token.version.osName})")
            }
            else -> (block as LoggingConfig).level = token.logLevel
        }
    }
}
