/*
 * Resolves a formatted string resource, first resolving any StringDesc arguments so that nested
 * descriptions are formatted as text.
 */
package ui.text

import android.content.Context
import resources.StringResource

data class ResourceFormattedStringDesc(
    val stringRes: StringResource,
    val args: List<Any>
) : StringDesc {
    override fun resolve(context: Context): String = context.resources.getString(
        stringRes.resourceId, *Array(args.size) {
            // Other arguments go to the format as they are.
            if (args[it] is StringDesc)
                (args[it] as StringDesc).resolve(context)
            else
                args[it]
        }
    )
}
