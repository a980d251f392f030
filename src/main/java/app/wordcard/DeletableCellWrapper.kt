/*
 * Renders word as a timed item and fills its content slot with WordTextContent in variant 0, which
 * passes the text to AppHelpers.showItemText and builds a focus callback for onAction; word must
 * be a TimedItem here, and WordTextContent casts it again to read its timestamp.
 */
package app.wordcard

import app.cardset3.CardSetComponent
import app.definitions.TimedItem
import app.model.ListItemBase
import app.ui.items.ItemComposables

class DeletableCellWrapper(
    val word: ListItemBase,
    val onAction: x9.d_2,
    val enabled: Boolean,
    val viewModel: CardSetComponent,
) : x9.f_2 {
    override fun b(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as a0.r_2
        val changed = (changedArg as Number).toInt()
        // If changed and 0x11 equals 16, composer.R gets false and only composer.U runs.
        if (composer.R(changed and 1, changed and 0x11 != 16)) {
            ItemComposables.renderTimedItem(
                timedItem = word as TimedItem,
                icon = null,
                textAlignment = null,
                content = i0.j.d(
                    1255839526,
                    WordTextContent(
                        onAction = onAction,
                        word = word,
                        enabled = enabled,
                        viewModel = viewModel,
                        variant = 0,
                    ),
                    composer,
                ),
                composer = composer,
                changed = 0xc00,
                mask = 0x6,
            )
        } else composer.U()
        return j9.z_2.a
    }
}
