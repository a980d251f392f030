/*
 * Starts AppMetrica as soon as the object is built, then reports the toggle settings in the
 * background. Activation, activity tracking and location tracking run in order during
 * construction. A coroutine on the IO dispatcher then runs ToggleReportCoroutine with the given
 * providers. The providers are called only inside that coroutine, so a slow or failing provider
 * does not hold up construction.
 */
package analytics

import android.app.Application
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import auth.session.AuthManager
import app.toggles.ToggleSettings

class AppMetricaInitializer(apiKey: String,
                            application: Application,
                            settingsProvider: () -> ToggleSettings,
                            sessionProvider: () -> AuthManager
) : AnalyticsReporter {
    override val engine: AnalyticsService = AnalyticsService.AppMetrica

    init {
        // The SupervisorJob keeps a failure in the launched coroutine from cancelling the scope's
        // parent job.
        val cacheScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        val configBuilder = AppMetricaConfig.newConfigBuilder(apiKey)
        AppMetrica.activate(application, configBuilder.build())
        AppMetrica.enableActivityAutoTracking(application)
        AppMetrica.setLocationTracking(true)

        // This is launched after activate, so any AppMetrica calls the coroutine makes come after
        // activation.
        cacheScope.launch {
            ToggleReportCoroutine(settingsProvider, sessionProvider).run()
        }
    }
}
