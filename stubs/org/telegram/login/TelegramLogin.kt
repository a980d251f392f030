// Stand-in for Telegram's login SDK (not on Maven Central): startLogin opens no Telegram app; the
// login answers at once to the listener the app set (auth.TelegramAuthStateManager): the local test
// account's token, or null when told to cancel.
package org.telegram.login

import android.app.Activity

object TelegramLogin {
    /** Called with the login's token, or null for a cancelled login. */
    @Volatile var listener: ((String?) -> Unit)? = null

    /** When set, the next login cancels, as a user who leaves Telegram without confirming. */
    @Volatile var cancelNext = false

    fun startLogin(activity: Activity) {
        val token = if (cancelNext) null else "telegram-test-account"
        cancelNext = false
        listener?.invoke(token)
    }
}
