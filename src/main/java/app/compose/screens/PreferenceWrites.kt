package app.compose.screens

import app.prefs.PreferenceStore

/** Stores the int [value] under [key]. */
fun PreferenceStore.putInt(value: Int, key: String) = put(value, key)
