/*
 * Starts an ACTION_VIEW activity for the URL; FLAG_ACTIVITY_NEW_TASK lets a non-activity context
 * start it.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a link in the browser. */
class WebLinkOpener(private val context: Context) {
    fun open(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
