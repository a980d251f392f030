/*
 * Writes false to a boolean preference for every HintType entry, with each key name taken from
 * AppUtils.hintKey, when run as a DataStore edit block.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.compose.helpers.AppUtils

public class ClearBooleansSuspend : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        for (hint in HintType.entries.toTypedArray()) {
            val key = AppUtils.hintKey(hint)
            val booleanKey = booleanPreferencesKey(key)
            // Writing false keeps each hint key present rather than removing it.
            prefs[booleanKey] = false
        }
    }
}
