package app.space

import app.core.MultiLambda
import app.core.Velocity
import app.keyboard.SwitchFunction
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin

// One setup step of the Space HTTP client; mode picks the step.
class HttpClientConfigurator(
    private val token: Velocity,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * block's runtime type must match mode: HttpClientConfig for 0, ClientPluginBuilder for 1 and
     * 2, J8.i_2 otherwise; a mismatch throws ClassCastException.
     */
    override fun invoke(block: Any?) {
        when (mode) {
            0 -> (block as HttpClientConfig<*>).apply {
                val enabled = token.enabled
                install(K8.z_2.c, CardRepository(0, enabled))
                install(I8.h_2.b, SwitchFunction(17))
                // Mode 3 reaches the else branch, which copies token.logLevel.
                install(J8.o_2.d, HttpClientConfigurator(token, 3))

                // Plugin setup blocks are instances of this class, so these mode numbers must stay
                // in step with the when branches.
                val spacePlugin = HttpClientConfigurator(token, 2)
                install(createClientPlugin("SpacePlugin", jsonByRussianLanguageFilter(22), spacePlugin), MultiLambda(10))

                val authInterceptor = HttpClientConfigurator(token, 1)
                install(
                    createClientPlugin("AuthInterceptor for 401 error", jsonByRussianLanguageFilter(22), authInterceptor),
                    MultiLambda(10)
                )

                val errorTracker = ErrorTrackerPlugin(0, token.errorTracker)
                install(
                    createClientPlugin("Error Tracker", jsonByRussianLanguageFilter(22), errorTracker),
                    MultiLambda(10)
                )
            }
            1 -> (block as ClientPluginBuilder<*>).on(H8.g_2.c, UnauthorizedResponseHandler(token, null))
            2 -> (block as ClientPluginBuilder<*>).on(H8.g_2.b, SpacePluginHandler(token, null, 0))
            else -> (block as J8.i_2).b = token.logLevel
        }
    }
}
