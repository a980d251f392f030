package ui.text

import android.content.Context

/**
 * Text for the user, resolved against a context when it is shown.
 */
interface StringDesc {
    fun resolve(context: Context): String
}
