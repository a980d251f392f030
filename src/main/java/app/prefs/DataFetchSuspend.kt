/*
 * Suspends until the owner's DataStore emits its first Preferences snapshot and returns it, and
 * PreferenceStore runs it under runBlocking to seed its state flow.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

public class DataFetchSuspend(
    @JvmField
    public val `$owner`: PreferenceStore,
) : suspend (CoroutineScope) -> Preferences {
    override suspend fun invoke(scope: CoroutineScope): Preferences {
        val owner = this.`$owner`
        val data = owner.dataStore.data
        return data.first()
    }
}
