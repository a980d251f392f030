package app.flow

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The boolean preference [key] of [preferences] (false when absent); [kind] 6 is the only kind. */
class CardSetFilterKey(val kind: Int, val preferences: Flow<Preferences>, val key: String) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        preferences.map { it[booleanPreferencesKey(key)] ?: false }.distinctUntilChanged().collect(collector)
}
