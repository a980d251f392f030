package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/** Flags of the screens' first use: a screen's hint shows until its flag is stored. */
object AppSettings {
    val AddArticle = booleanPreferencesKey("AddArticle")
}

fun PreferenceStore.contains(key: Preferences.Key<*>): Boolean = data.value.contains(key)
