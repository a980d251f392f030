/*
 * Calls a delegate and post-processes its result by kind. Kind 11 checks the returned File's name
 * before returning its absolute form. Kinds 0–9, 12 and 13 return Unit, and every other kind
 * returns true.
 */
package app.ui.lambdas

import java.io.File

class PreferencesFileProducer(
    val kind: Int,
    val delegate: () -> Any?,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            11 -> {
                val file = delegate() as File
                val name = file.name
                // A failed check throws IllegalStateException with a message naming the file, so
                // absoluteFile is never reached.
                check(G9.l_2.R0(name, "") == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                file.absoluteFile
            }
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            12,
            13,
            -> {
                delegate()
                Unit
            }
            10 -> {
                delegate()
                true
            }
            else -> {
                delegate()
                true
            }
        }
}
