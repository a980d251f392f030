package app.toggles

import androidx.datastore.preferences.core.stringPreferencesKey
import app.prefs.PreferenceStore
import app.prefs.PreferenceUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The toggles that TogglesLoader stored last, as their JSON text; empty before the first load. */
class ToggleSettings(store: PreferenceStore) {
    val toggles: StateFlow<String> = store.data
        .map { it[stringPreferencesKey("TogglesLastLoaded")] ?: "" }
        .stateIn(PreferenceUtils.SCOPE, SharingStarted.Eagerly, store.getRaw("TogglesLastLoaded") ?: "")
}
