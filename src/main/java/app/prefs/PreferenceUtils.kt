package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.serialization.JsonSetupAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

public object PreferenceUtils {
    @JvmField
    public val SERIALIZER: Json = Json(builderAction = JsonSetupAction(22))

    /**
     * With SupervisorJob, one failed write does not cancel the scope or any sibling writes.
     */
    @JvmField
    public val SCOPE: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns null when the key is absent, not false.
     */
    @JvmStatic
    public fun Preferences.getBoolean(name: String): Boolean? = this[booleanPreferencesKey(name)]
}
