// Stand-in for AppMetrica's Android SDK (io.appmetrica.analytics:analytics, an AAR not on Maven Central):
// only the members the app calls. Nothing leaves the device; each call is kept in memory so the app's
// reports can be seen (reported events and errors, environment values, the user profile).
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import io.appmetrica.analytics.profile.UserProfile

class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object AppMetrica {
    class Event(val name: String, val params: Map<String, Any?>?, val error: Throwable?)

    @JvmStatic var config: AppMetricaConfig? = null; private set
    @JvmStatic var activityAutoTracking = false; private set
    @JvmStatic var locationTracking = false; private set
    @JvmStatic var userProfileID: String? = null; private set
    @JvmStatic val events = mutableListOf<Event>()
    @JvmStatic val environment = mutableMapOf<String, String?>()
    @JvmStatic val profiles = mutableListOf<UserProfile>()

    @JvmStatic fun activate(context: Context, config: AppMetricaConfig) { this.config = config }
    @JvmStatic fun enableActivityAutoTracking(application: Application) { activityAutoTracking = true }
    @JvmStatic fun setLocationTracking(enabled: Boolean) { locationTracking = enabled }
    @JvmStatic fun reportEvent(name: String, params: Map<String, Any?>?) { synchronized(events) { events += Event(name, params, null) } }
    @JvmStatic fun reportError(message: String, error: Throwable?) { synchronized(events) { events += Event(message, null, error) } }
    @JvmStatic fun putAppEnvironmentValue(key: String, value: String?) { environment[key] = value }
    @JvmStatic fun setUserProfileID(id: String?) { userProfileID = id }
    @JvmStatic fun reportUserProfile(profile: UserProfile) { profiles += profile }
}
