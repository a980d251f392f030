/*
 * Renders a fixed string with one text call, where kind chooses only the color: kind 4 uses a
 * content color derived from the theme's accent, and every other kind uses the default. As in the
 * other content lambdas, the composer comes from the second argument and the changed flags from
 * the third, and the group is skipped when shouldExecute declines.
 */
package app.ui.lambdas

import functions.ContentLambda
import app.auth.compose.LocalTextStyle
import app.auth.compose.TextBasic
import app.auth.compose.TextDefaults
import runtime.ComposerScope

/**
 * Kinds 0 to 3, and any kind other than 4 that reaches the else branch, produce identical output.
 */
class TextContentLambda(
    @JvmField val text: String,
    @JvmField val kind: Int
) : ContentLambda {

    /**
     * p1 is never read. The second shouldExecute argument is false only when bits 0 and 4 of
     * changed equal exactly 16; e.g. changed 16 gives false, while 17 or 0 gives true.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as ComposerScope
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextBasic.text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p2 as ComposerScope
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextBasic.text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p2 as ComposerScope
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextBasic.text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val composer = p2 as ComposerScope
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextBasic.text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = p2 as ComposerScope
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The accent of the current text defaults goes through contentColorFor to pick
                    // the text color, the only argument that differs from the other kinds.
                    val color = LocalTextStyle.contentColorFor(
                        LocalTextStyle.accent(composer.consume(LocalTextStyle.local) as TextDefaults), composer
                    )
                    TextBasic.text(text, null, color, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // The fallback branch covers every kind not matched above, including negative
                // values.
                val composer = p2 as ComposerScope
                val changed = (p3 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextBasic.text(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
