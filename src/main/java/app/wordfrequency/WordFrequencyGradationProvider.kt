package app.wordfrequency

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.cards.DictionaryOpener
import app.prefs.PreferenceStore
import app.prefs.PreferenceUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Which word-frequency gradation the app uses: true once the user's own file has been imported
 * into the "word_frequency.db" database (the database marks it in [preferences]), false for the
 * basic one the app copies there.
 */
class WordFrequencyGradationProvider(preferences: PreferenceStore) {
    private val key = booleanPreferencesKey(DictionaryOpener.USER_FILE_KEY)

    val gradationState: StateFlow<Boolean> = preferences.data.map { it[key] == true }
        .stateIn(PreferenceUtils.SCOPE, SharingStarted.Eagerly, preferences.data.value[key] == true)
}
