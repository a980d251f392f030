package app.auth

import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

/**
 * Lets the user pick a file; [state] holds the last file picked.
 */
interface FileOpenController {
    val state: StateFlow<Uri?>

    /** Returns the file picked, or null when the user cancels. */
    suspend fun chooseFile(): Uri?
}
