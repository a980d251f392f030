/*
 * Holds the shared Json settings and the one coroutine scope that preference writes run on, plus
 * Preferences readers that return null when a key is absent.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

public object PreferenceUtils {
    /**
     * ignoreUnknownKeys lets stored JSON that carries extra fields still decode.
     */
    @JvmField
    public val SERIALIZER: Json = Json { ignoreUnknownKeys = true }

    /**
     * SupervisorJob keeps one failing write from cancelling the scope and the writes after it, and
     * the IO dispatcher keeps disk work off the caller's thread.
     */
    @JvmField
    public val SCOPE: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @JvmStatic
    public fun Preferences.getBoolean(name: String): Boolean? = this[booleanPreferencesKey(name)]
}

/** Returns null when the key is absent. */
public fun Preferences.getBoolean(name: String): Boolean? = this[booleanPreferencesKey(name)]

/** Returns null when the key is absent. */
public fun Preferences.getInt(name: String): Int? = this[intPreferencesKey(name)]
