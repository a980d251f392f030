/*
 * Performs one settings-screen action chosen by an integer index. Most actions first send an
 * analytics event through the component and then act. They toggle logging, open the privacy policy
 * or an email chooser, sign out or refresh auth, close the router, pick a word-frequency file, or
 * clear preferences. Slow work is launched on a coroutine scope, so invoke returns without waiting
 * for it.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import profile.Profile as AuthData
import app.core.AnalyticsReporter.sendEvent as logActionEvent
import androidx.datastore.preferences.core.edit
import app.prefs.PreferenceUtils.SCOPE as preferencesScope
import kotlinx.coroutines.launch

// The action index selects which settings action this instance performs.
internal class SettingsActionRunner(
    private val settingsComponent: SettingsComponent,
    private val action: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (action) {
            // Only this index returns something useful, the component's saved screen state; every
            // other index returns Unit.
            0 -> return settingsComponent.state
            1 -> {
                val loggingSettings = settingsComponent.loggingSettings
                // The stored value becomes the opposite of the current one: if logging is on, the
                // event carries false and false is stored.
                val isLoggingEnabled = !loggingSettings.isLoggingEnabled.value
                val params = mapOf<String, Any?>("value" to isLoggingEnabled)
                val nonNullParams = LinkedHashMap<String, Any>()
                // Drops null values before sending; here the only value is a Boolean, so the key
                // is always kept.
                for ((key, value) in params) {
                    if (value != null) {
                        nonNullParams[key] = value
                    }
                }
                logActionEvent("Settings.loggingIsEnabledChanged", nonNullParams, null, settingsComponent.analytics)
                loggingSettings.store.put(isLoggingEnabled, "isLoggingEnabled")
            }
            2 -> settingsComponent.webLinkOpener.open(settingsComponent.appConfig.privacyPolicyUrl)
            3 -> {
                val emailOpener = settingsComponent.emailOpener
                val email = settingsComponent.appConfig.email
                // With no activity held, nothing happens and no error is shown.
                val activity = emailOpener.activityRef?.get()
                if (activity != null) {
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "plain/text"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        activity.startActivity(Intent.createChooser(intent, "Send mail..."), null)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, "There is no email client installed.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            4 -> {
                logActionEvent("Settings.signOutClicked", LinkedHashMap<String, Any>(), null, settingsComponent.analytics)
                // The cast throws if the session holds data of another type; a null session or
                // missing network skips sign-out.
                val authData = settingsComponent.authRepository.sessionFlow.value.data as AuthData?
                val network = authData?.user?.network
                if (network != null) {
                    // Sign-out runs on the component's main scope, which the component cancels in
                    // onDestroy.
                    settingsComponent.mainScope.launch {
                        settingsComponent.authRepository.signOut(network)
                    }
                }
            }
            5 -> {
                logActionEvent("Settings.authRefreshClicked", LinkedHashMap<String, Any>(), null, settingsComponent.analytics)
                val authRepository = settingsComponent.authRepository
                // The refresh runs on the repository's own scope.
                authRepository.scope.launch {
                    authRepository.refreshAuth()
                }
            }
            // Does nothing if no router has been set.
            6 -> settingsComponent.router?.close()
            7 -> {
                logActionEvent(
                    "Settings.uploadWordFrequencyFileClicked",
                    LinkedHashMap<String, Any>(),
                    null,
                    settingsComponent.analytics,
                )
                settingsComponent.mainScope.launch {
                    settingsComponent.fileOpenController.chooseFile()
                }
            }
            else -> {
                val preferences = settingsComponent.preferences.dataStore
                preferencesScope.launch {
                    preferences.edit { it.clear() }
                }
            }
        }

        return Unit
    }
}
