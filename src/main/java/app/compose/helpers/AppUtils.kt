package app.compose.helpers

import app.prefs.HintType
import app.prefs.PreferenceStore
import app.prefs.getBoolean

/** The preference flags of the hints: true once a hint has been closed. */
object AppUtils {
    @JvmStatic
    fun hintKey(hint: HintType): String = "Hint_" + hint.name

    @JvmStatic
    fun getHintFlagFromState(appPrefs: PreferenceStore, prefKey: HintType): Boolean =
        appPrefs.data.value.getBoolean(hintKey(prefKey)) == true

    @JvmStatic
    fun setHintShown(store: PreferenceStore, hint: HintType) = store.put(true, hintKey(hint))
}
