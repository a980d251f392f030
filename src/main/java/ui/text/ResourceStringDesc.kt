/*
 * Resolves a string resource by its id, with no format arguments.
 */
package ui.text

import android.content.Context
import resources.StringResource

data class ResourceStringDesc(val stringRes: StringResource) : StringDesc {
    override fun resolve(context: Context): String = context.resources.getString(stringRes.resourceId)
}
