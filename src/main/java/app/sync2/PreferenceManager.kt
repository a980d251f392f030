package app.sync2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The sync's own preferences, cleared when another user signs in. */
typealias PreferenceManager = DataStore<Preferences>
