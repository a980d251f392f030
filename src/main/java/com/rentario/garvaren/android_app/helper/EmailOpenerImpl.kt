/*
 * Opens a mail app addressed to a given address. init keeps only a weak reference to the activity,
 * and open starts a mailto intent from it. open does nothing once that activity is gone, and shows
 * a toast when no app can handle the intent.
 */
package com.rentario.garvaren.android_app.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.auth.EmailOpener
import java.lang.ref.WeakReference

/**
 * Opens a mail app with ACTION_SENDTO from the activity given to [init].
 */
class EmailOpenerImpl : EmailOpener {
    override var activityRef: WeakReference<Activity>? = null
        private set

    fun init(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun open(address: String, subject: String?) {
        val activity = activityRef?.get() ?: return
        // Uri.encode escapes the address so characters such as '?' or '&' in it can't be read as
        // parts of the mailto query.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(address)))
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            android.widget.Toast.makeText(activity, "There is no email client installed.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
