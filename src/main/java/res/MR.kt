/*
 * Wraps the settings list's Android string ids in StringResource values, so callers pass typed
 * resources rather than raw R ids.
 */
package res

import com.rentario.garvaren.android_app.R
import resources.StringResource

/** The settings list's texts (app/event/SettingsStateLoader), in the app's string resources. */
object MR {
    /**
     * Each value holds only the id, not the text, and is created when strings is first accessed.
     */
    object strings {
        val action_account = StringResource(R.string.action_account)
        val buy_smth = StringResource(R.string.buy_smth)
        val synced_from = StringResource(R.string.synced_from)
        val labels = StringResource(R.string.labels)
        val my_vocabulary_title = StringResource(R.string.my_vocabulary_title)
        val lang_n = StringResource(R.string.lang_n)
        val basic_coeffs = StringResource(R.string.basic_coeffs)
        val my_coeffs = StringResource(R.string.my_coeffs)
        val more = StringResource(R.string.more)
        val support_us = StringResource(R.string.support_us)
        val contact = StringResource(R.string.contact)
    }
}
