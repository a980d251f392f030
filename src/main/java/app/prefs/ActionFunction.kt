/*
 * Renders one of five themed icons as a composable lambda that takes a text argument, a Composer
 * and change flags, and id fixes which icon it draws. Each branch asks the composer whether to
 * run. If it runs, it calls LazySerializerSource.showIcon with a ThemeColors icon and a tint read
 * from LocalTextDefaults; if not, it skips the group. Ids 0, 2 and 4 pair muted icons with the
 * content color at 0.87 alpha, and ids 1 and 3 pair accent icons with the accent color. Callers
 * pick a branch through the companion's shared instances.
 */
package app.prefs

import androidx.compose.runtime.Composer
import app.auth.compose.LocalTextDefaults
import app.theme.ThemeColors

/**
 * Any id outside 0 to 3 falls to the else branch, so 4 and every other value draw the tertiary
 * muted icon.
 */
class ActionFunction(@JvmField val id: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The three arguments are cast to String, Composer and Number, and an argument of any other
     * type throws ClassCastException; every branch returns Unit.
     */
    override fun invoke(text: Any?, composer: Any?, changed: Any?): Any? {
        when (id) {
            0 -> {
                val label = text as String
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                // Masking with 17 keeps two bits of flags: flags 16 gives 16, so the first
                // argument is false, while 0 or 17 gives 0 or 17 and makes it true; the low bit of
                // flags is passed on too.
                if (currentComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    val colors = ThemeColors
                    // The arguments are the icon, null, the tint, the composer and a zero flag
                    // value, and the tint here is the content color with its alpha set to 0.87.
                    LazySerializerSource.showIcon(
                        colors.mutedIcon,
                        null,
                        currentComposer.consume(LocalTextDefaults).contentColor().copy(alpha = 0.87f),
                        currentComposer,
                        0,
                    )
                } else {
                    // Skipping keeps the output this group produced on its last run instead of
                    // drawing again.
                    currentComposer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val label = text as String
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                if (currentComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    val colors = ThemeColors
                    // Accent branches use the accent color as it comes, with no alpha change.
                    LazySerializerSource.showIcon(
                        colors.accentIcon,
                        null,
                        currentComposer.consume(LocalTextDefaults).accentColor(),
                        currentComposer,
                        0,
                    )
                } else {
                    currentComposer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val label = text as String
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                if (currentComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    val colors = ThemeColors
                    LazySerializerSource.showIcon(
                        colors.mutedIconSecondary,
                        null,
                        currentComposer.consume(LocalTextDefaults).contentColor().copy(alpha = 0.87f),
                        currentComposer,
                        0,
                    )
                } else {
                    currentComposer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val label = text as String
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                if (currentComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    val colors = ThemeColors
                    LazySerializerSource.showIcon(
                        colors.accentIconSecondary,
                        null,
                        currentComposer.consume(LocalTextDefaults).accentColor(),
                        currentComposer,
                        0,
                    )
                } else {
                    currentComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val label = text as String
                val currentComposer = composer as Composer
                val flags = (changed as Number).toInt()
                if (currentComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    val colors = ThemeColors
                    LazySerializerSource.showIcon(
                        colors.mutedIconTertiary,
                        null,
                        currentComposer.consume(LocalTextDefaults).contentColor().copy(alpha = 0.87f),
                        currentComposer,
                        0,
                    )
                } else {
                    currentComposer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    companion object {
        @JvmField val FIRST: ActionFunction = ActionFunction(0)
        @JvmField val SECOND: ActionFunction = ActionFunction(1)
        @JvmField val THIRD: ActionFunction = ActionFunction(2)
        @JvmField val FOURTH: ActionFunction = ActionFunction(3)
        @JvmField val FIFTH: ActionFunction = ActionFunction(4)
    }
}
