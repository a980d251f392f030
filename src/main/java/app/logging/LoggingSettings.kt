package app.logging

import app.prefs.PreferenceStore
import app.prefs.PreferenceUtils
import app.prefs.getBoolean
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The settings' logging switch, kept under "isLoggingEnabled"; off until the user turns it on. */
class LoggingSettings(val store: PreferenceStore) {
    val isLoggingEnabled: StateFlow<Boolean> = store.data
        .map { it.getBoolean("isLoggingEnabled") == true }
        .stateIn(PreferenceUtils.SCOPE, SharingStarted.Eagerly, store.data.value.getBoolean("isLoggingEnabled") == true)
}
