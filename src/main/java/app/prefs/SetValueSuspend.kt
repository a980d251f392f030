/*
 * Runs as the coroutine body that PreferenceStore.put launches: it picks a typed preference key
 * from the value's runtime type and runs a DataStore edit with PublishLambda.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope

public class SetValueSuspend(
    @JvmField
    public val `$value`: Any?,
    @JvmField
    public val `$key`: String,
    @JvmField
    public val `$this_set`: DataStore<Preferences>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = this.`$this_set`
        val name = this.`$key`
        // A null value matches no branch and reaches the throw, as do types such as Float or
        // Double. For example, put(42, name) uses intPreferencesKey and put(42L, name) uses
        // longPreferencesKey, so only the first can be read back with getInt.
        val value = this.`$value`
        // The key type follows the runtime type of the value.
        val key =
            when (value) {
                is String -> stringPreferencesKey(name)
                is Boolean -> booleanPreferencesKey(name)
                is Int -> intPreferencesKey(name)
                is Long -> longPreferencesKey(name)
                else -> throw RuntimeException("DataStore<Preferences>.set: unsupported value type " + value)
            }
        // The cast gives edit the block type it expects, and the edit holds until PublishLambda
        // has run on the key and value.
        @Suppress("UNCHECKED_CAST")
        data.edit(PublishLambda(key, value, null) as suspend (MutablePreferences) -> Unit)
    }
}
