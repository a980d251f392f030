/*
 * Sends the current toggle value to AppMetrica as an environment value. It then reports the same
 * value on every session emission through ToggleProfileReporter.
 */
package analytics

import io.appmetrica.analytics.AppMetrica
import auth.session.AuthManager
import app.toggles.ToggleSettings

class ToggleReportCoroutine(private val settingsProvider: () -> ToggleSettings,
                            private val sessionProvider: () -> AuthManager) {
    suspend fun run() {
        val settings = settingsProvider()
        // Read once, so later changes to the toggles do not reach the profile reports made by this
        // run.
        val toggleValue = settings.toggles.value
        AppMetrica.putAppEnvironmentValue("toggles", toggleValue)

        val sessionManager = sessionProvider()
        // Suspends for as long as the session flow keeps emitting.
        sessionManager.sessionFlow.collect(ToggleProfileReporter(toggleValue))
    }
}
