/*
 * Draws one editable text line for a timed or transcribed item. Variant 0 casts word to TimedItem
 * and uses its timestamp as the target id; any other variant casts word to TranscribedItem and
 * uses its stamp. Both branches build or reuse a ConditionalAction, with mode 3 or 4, as the focus
 * callback and pass readOnly as the opposite of enabled. Unlike WordRelatedContent, it draws no
 * action button and joins no outside modifier.
 */
package app.wordcard

import app.appset.AppHelpers
import app.cardset3.CardSetComponent
import app.definitions.TimedItem
import app.definitions.TranscribedItem
import app.model.ListItemBase

class WordTextContent(
    val onAction: x9.d_2,
    val word: ListItemBase,
    val enabled: Boolean,
    val viewModel: CardSetComponent,
    val variant: Int,
) : x9.h_2 {

    override fun h(
        scopeArg: Any?,
        textArg: Any?,
        styleArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        // DeletableCellWrapper passes variant 0; the two branches expect different scope types, so
        // each branch does its own casts.
        when (variant) {

            0 -> {
                // === РАСПАКОВКА ===
                val scope = scopeArg as D.C0_2
                val text = textArg as String
                val textStyle = styleArg as Z0.O_2
                val composer = composerArg as a0.r_2
                val changed = (changedArg as Number).toInt()

                var flags: Int = changed
                // With changed 0 and all three composer.f calls false, flags is 0x92, and 0x92 and
                // 0x493 is 0x92, not 0x492, so composer.R gets true.
                if (flags and 0x6 == 0) {
                    flags = flags or if (composer.f(scope)) 0x4 else 0x2
                }
                if (flags and 0x30 == 0) {
                    flags = flags or if (composer.f(text)) 0x20 else 0x10
                }
                if (flags and 0x180 == 0) {
                    flags = flags or if (composer.f(textStyle)) 0x100 else 0x80
                }
                if (composer.R(flags and 1, flags and 0x493 != 0x492)) {
                    val action = onAction
                    val item = word
                    val invalid = composer.f(action) or composer.f(item)
                    var focusCallback = composer.M()
                    if (invalid || focusCallback === a0.m_2.a) {
                        val f: x9.d_2 = ConditionalAction(action, item, 3)
                        composer.k0(f)
                        focusCallback = f
                    }
                    // focusCallback is attached to o0.m_2.a by t0.c_2.s, and the result passes
                    // through scope.a with 1f; changed keeps only the 0x3f0 bits of flags.
                    AppHelpers.showItemText(
                        modifier = t0.c_2
                            .s(
                                o0.m_2.a,
                                focusCallback as x9.d_2
                            )
                            .let {
                                scope.a(
                                    it,
                                    1f
                                )
                            },
                        text = text,
                        textStyle = textStyle,
                        wordRelatedItem = item,
                        targetUidResLocalized = (item as TimedItem).let { timedItem: TimedItem ->
                            timedItem.timestamp
                        },
                        readOnly = !enabled,
                        viewModel = viewModel,
                        composer = composer,
                        changed = flags and 0x3f0,
                    )
                } else composer.U()
            }

            else -> {
                // === РАСПАКОВКА ===
                val scope = scopeArg as D.r_2
                val text = textArg as String
                val textStyle = styleArg as Z0.O_2
                val composer = composerArg as a0.r_2
                val changed = (changedArg as Number).toInt()

                // No scope bits are folded in here because the D.r_2 scope is never read. With
                // changed 0 and both composer.f calls false, flags is 0x90, and 0x90 and 0x491 is
                // 0x90, not 0x490, so composer.R gets true.
                var flags: Int = changed
                if (flags and 0x30 == 0) {
                    flags = flags or if (composer.f(text)) 0x20 else 0x10
                }
                if (flags and 0x180 == 0) {
                    flags = flags or if (composer.f(textStyle)) 0x100 else 0x80
                }
                if (composer.R(flags and 1, flags and 0x491 != 0x490)) {
                    val action = onAction
                    val item = word
                    val invalid = composer.f(action) or composer.f(item)
                    var focusCallback = composer.M()
                    if (invalid || focusCallback === a0.m_2.a) {
                        val f: x9.d_2 = ConditionalAction(action, item, 4)
                        composer.k0(f)
                        focusCallback = f
                    }
                    // This modifier carries only the focus callback, with no scope.a step, and the
                    // target id is the item's stamp.
                    AppHelpers.showItemText(
                        modifier = t0.c_2.s(
                            o0.m_2.a,
                            focusCallback as x9.d_2
                        ),
                        text = text,
                        textStyle = textStyle,
                        wordRelatedItem = item,
                        targetUidResLocalized = (item as TranscribedItem).stamp,
                        readOnly = !enabled,
                        viewModel = viewModel,
                        composer = composer,
                        changed = flags and 0x3f0,
                    )
                } else composer.U()
            }
        }
        return j9.z_2.a
    }
}
