/*
 * Draws a text in the given scope and, when cardSet is flagged and editable is true, an action
 * button after it. The button's callback is an ActionInvoker built from cardSet and viewModel. It
 * follows the same steps as WordRelatedContent: it folds scope, text and textStyle bits into
 * flags, tests them with composer.R, and caches the button callback through composer.M and
 * composer.k0.
 */
package app.wordcard

import app.cardset3.CardSetComponent
import app.compose.helpers.ComposeHelpers
import app.definitions.FlaggedItem
import app.model.ListItemBase

// Файл: WordSubHeaderContent.kt
class WordSubHeaderContent(
    val cardSet: ListItemBase,
    val editable: Boolean,
    val viewModel: CardSetComponent,
) : x9.h_2 {
    override fun h(scopeArg: Any?, textArg: Any?, styleArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as D.C0_2
        val text = textArg as String
        val textStyle = styleArg as Z0.O_2
        val composer = composerArg as a0.r_2
        val changed = (changedArg as Number).toInt()
        var flags = changed
        if ((flags and 0x6 == 0)) {
            flags = flags or (if (composer.f(scope)) 0x4 else 0x2)
        }
        if ((flags and 0x30 == 0)) {
            flags = flags or (if (composer.f(text)) 0x20 else 0x10)
        }
        if ((flags and 0x180 == 0)) {
            flags = flags or (if (composer.f(textStyle)) 0x100 else 0x80)
        }
        if (composer.R(flags and 1, flags and 0x493 != 0x492)) {
            // The text bits move down by 3 and the textStyle bits up by 12: with flags 0x92, (0x92
            // shr 3) and 0xe is 0x2, and (0x92 shl 12) and 0x380000 is 0x80000.
            W.v3_2.b(
                text, scope.a(o0.m_2.a, 1.0f), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer,
                (flags shr 3) and 0xe, (flags shl 12) and 0x380000, 65532,
            )

            // cardSet must be a FlaggedItem or the cast throws; the cast runs before editable is
            // checked, so it throws even when editable is false.
            if (cardSet.let { listItemBase: ListItemBase -> (listItemBase as FlaggedItem).flagged } && editable) {
                composer.a0(1525214623)
                val item = cardSet
                // Both checks always run because of or; the ActionInvoker is rebuilt only when one
                // reports true or composer.M returns a0.m_2.a.
                val invalid = composer.f(item) or composer.h(viewModel)
                var remembered = composer.M()
                if (invalid || remembered === a0.m_2.a) {
                    val created: x9.a_2 = ActionInvoker(item, viewModel)
                    composer.k0(created)
                    remembered = created
                }
                ComposeHelpers.actionButton(
                    modifier = null,
                    contentDescription = null,
                    tint = null,
                    onClicked = remembered as x9.a_2,
                    composer = composer,
                    changed = 0,
                    mask = 7,
                )
            } else {
                composer.a0(1511889273)
            }
            composer.q(false)
        } else {
            composer.U()
        }
        return j9.z_2.a
    }

}
