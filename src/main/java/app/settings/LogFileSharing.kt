package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import okio.Path

/**
 * Offers the log file at [path] to the apps that take a shared file, as a content URI of the app's
 * file provider (the settings' log folder is its `files/logs`), from the activity the settings hold.
 */
internal fun shareLogFile(component: SettingsComponent, path: Path) {
    val activity = component.emailOpener.activityRef?.get() ?: return
    val uri = logFileUri(activity, path.name)
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(send, path.name))
}

/** The content URI of the log file [name] under the app's file provider, which serves `files/logs`. */
internal fun logFileUri(context: Context, name: String): Uri =
    Uri.parse("content://" + context.packageName + ".fileprovider/files/logs/" + Uri.encode(name))
