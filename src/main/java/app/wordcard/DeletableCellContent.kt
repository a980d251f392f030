/*
 * Picks one of three row renderers from variant and fills each renderer's content slot with a
 * WordRelatedContent of the matching variant, so the two classes must agree. Variant 0 is for
 * SelectableItem rows, 1 for SynonymListItem rows, and any other value for LabeledItem rows, which
 * WordRelatedContent receives as 2. word, modifier, onAction, viewModel and enabled pass through
 * unchanged to the inner content; the scope argument is never read.
 */
package app.wordcard

import app.cardset3.CardSetComponent
import app.definitions.LabeledItem
import app.definitions.SelectableItem
import app.definitions.SynonymListItem
import app.model.ListItemBase
import app.ui.items.ItemComposables

// Файл: DeletableCellContent.kt
class DeletableCellContent(
    val variant: Int,
    val word: ListItemBase,
    val modifier: t0.s_2,
    val onAction: x9.d_2,
    val viewModel: CardSetComponent,
    val enabled: Boolean,
) : x9.f_2 {
    override fun b(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as a0.r_2
        val changed = (changedArg as Number).toInt()
        // variant decides both the renderer and the cast of word; if word is not of the type the
        // branch expects, the cast throws ClassCastException before anything is drawn.
        when (variant) {
            0 -> {
                // Each branch tests changed the same way: changed 0 gives 0 and 0x11, which is not
                // 16, so composer.R gets true; changed 0x10 gives exactly 16 and false, and then
                // only composer.U runs.
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    ItemComposables.renderSelectableItem(
                        item = word as SelectableItem,
                        modifier = null,
                        textAlignment = null,
                        content = i0.j.d(
                            -128220961,
                            WordRelatedContent(
                                0,
                                word,
                                modifier,
                                onAction,
                                viewModel,
                                enabled
                            ),
                            composer,
                        ),
                        composer = composer,
                        changed = 0xc00,
                        mask = 0x6,
                    )
                } else {
                    composer.U()
                }
            }

            // Same steps as variant 0, but with renderTitledItem and WordRelatedContent variant 1,
            // which casts word to SynonymListItem to read its stableId.
            1 -> {
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    ItemComposables.renderTitledItem(
                        titledItem = word as SynonymListItem,
                        icon = null,
                        textAlignment = null,
                        content = i0.j.d(
                            1441332257,
                            WordRelatedContent(
                                1,
                                word,
                                modifier,
                                onAction,
                                viewModel,
                                enabled
                            ),
                            composer,
                        ),
                        composer = composer,
                        changed = 0xc00,
                        mask = 0x6,
                    )
                } else {
                    composer.U()
                }
            }

            else -> {
                // Every variant other than 0 and 1 lands here, negative values included, and is
                // always forwarded to WordRelatedContent as 2, which casts word to LabeledItem.
                if (composer.R(changed and 1, changed and 0x11 != 16)) {
                    ItemComposables.labeledRow(
                        labeledItem = word as LabeledItem,
                        onClicked = null,
                        textAlignment = null,
                        content = i0.j.d(
                            2045509138,
                            WordRelatedContent(
                                2,
                                word,
                                modifier,
                                onAction,
                                viewModel,
                                enabled
                            ),
                            composer,
                        ),
                        composer = composer,
                        changed = 0xc00,
                        mask = 0x6,
                    )
                } else {
                    composer.U()
                }
            }
        }
        return j9.z_2.a
    }
}
