/*
 * Derives the set of closed hints from the preference store's data and keeps it current, so each
 * screen can read its hint flags from one state.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import app.compose.helpers.AppUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The hints the user has closed, read from their preference flags. */
class SettingsRepository(store: PreferenceStore) {
    /**
     * Seeded from the store's current value, so the first read already reflects stored flags
     * before the eager collection emits.
     */
    val state: StateFlow<Set<HintType>> = store.data
        .map(::closedHints)
        .stateIn(PreferenceUtils.SCOPE, SharingStarted.Eagerly, closedHints(store.data.value))
}

private fun closedHints(prefs: Preferences): Set<HintType> =
    HintType.entries.filter { prefs.getBoolean(AppUtils.hintKey(it)) == true }.toSet()
