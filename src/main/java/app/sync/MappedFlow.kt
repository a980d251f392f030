package app.sync

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * [flow]'s values as loaded resources. [kind] 3: the values as they are; 4: the preferences'
 * "definitionDisplayMode" (an ordinal of DefinitionDisplayMode, 0 when absent).
 */
class MappedFlow(val flow: Flow<*>, val kind: Int) : Flow<CacheLoadState<Any?>> {
    override suspend fun collect(collector: FlowCollector<CacheLoadState<Any?>>) = flow.map { value ->
        when (kind) {
            4 -> CacheLoadedState((value as Preferences)[intPreferencesKey("definitionDisplayMode")] ?: 0)
            else -> CacheLoadedState(value)
        }
    }.collect(collector)
}
