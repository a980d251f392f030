/*
 * Collects a stream of profile load states and reports each loaded profile to AppMetrica. It sets
 * the profile's user id and a custom "toggles" attribute carrying the toggle string it was built
 * with.
 */
package analytics

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import profile.Profile
import app.resource.CacheLoadState as ResourceState

class ToggleProfileReporter(private val toggleValue: String
) : FlowCollector<ResourceState<Profile>> {

    override suspend fun emit(value: ResourceState<Profile>) {
        val profile = value.value
        // States with no profile value are skipped, so nothing is reported for them.
        if (profile != null) {
            AppMetrica.setUserProfileID(profile.user.id)

            val userProfile = UserProfile.newBuilder()
                .apply(Attribute.customString("toggles").withValue(toggleValue))
                .build()
            AppMetrica.reportUserProfile(userProfile)
        }
    }
}
