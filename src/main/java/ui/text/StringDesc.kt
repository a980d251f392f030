package ui.text

import android.content.Context
import resources.StringResource

/**
 * A text that becomes a string only once a context is at hand.
 */
interface StringDesc {
    fun resolve(context: Context): String

    companion object {
        fun raw(string: String): StringDesc = RawStringDesc(string)

        fun resource(stringRes: StringResource): StringDesc = ResourceStringDesc(stringRes)

        fun resourceFormatted(stringRes: StringResource, vararg args: Any): StringDesc = ResourceFormattedStringDesc(stringRes, args.toList())
    }
}
