package app.auth

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Opens a mail app from the current activity.
 */
interface EmailOpener {
    /** The activity mail is sent from; null before it is set or once it is gone. */
    val activityRef: WeakReference<Activity>?

    fun open(address: String, subject: String?)
}
