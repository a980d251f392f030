/*
 * Draws content as a word item with elevation 0, using a modifier built from enabled and the
 * onClicked callback passed in at call time, so one instance serves any click handler; content
 * must be a WordItem or the cast throws.
 */
package app.wordcard

import app.definitions.WordItem
import app.model.ListItemBase
import app.ui.items.ItemComposables

// Файл: ClickableButton.kt

class ClickableButton(
    val content: ListItemBase,
    val enabled: Boolean,
) : x9.f_2 {
    override fun b(onClickedArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val onClicked = onClickedArg as x9.a_2
        val composer = composerArg as a0.r_2
        var changed = (changedArg as Number).toInt()
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.h(onClicked)) 0x4 else 0x2
        }
        // With changed 0 and composer.h false, changed becomes 0x2, and 0x2 and 0x13 is 0x2, not
        // 18, so composer.R gets true as its second argument.
        if (composer.R(changed and 1, changed and 0x13 != 18)) {
            val item = content as WordItem
            val isEnabled = enabled
            ItemComposables.renderWordItem(
                wordItem = item,
                modifier = y.y_2.i(
                    y.y_2.g(
                        o0.m_2.a,
                        isEnabled,
                        null,
                        onClicked,
                        14,
                    ),
                    false,
                    null,
                ),
                elevation = 0f,
                composer = composer,
                changed = 0x0,
                mask = 0x4,
            )
        } else {
            composer.U()
        }
        return j9.z_2.a
    }
}
