/*
 * Passes a definition's text, its style and a kind-3 DefinitionsCallback to
 * DefinitionViews.definitionText, after filling in change bits for scope, text and textStyle. When
 * the item, cast to WordDefinitionState, has showDetails set, it then adds
 * DefinitionViews.definitionDetails. Each of the two branches opens composer.a0 with its own
 * number, and both close with composer.q(false).
 */
package app.compose.screens

import D.C0_2
import Z0.O_2
import app.definitions.DefinitionsViewModel
import app.definitions.WordDefinitionState
import app.items.DefinitionItem
import app.views.DefinitionViews

class WordDefinitionContent(
    val viewModel: DefinitionsViewModel,
    val item: DefinitionItem
) : (C0_2, String, O_2, a0.r_2, Int) -> Unit {
    override fun invoke(scope: C0_2, text: String, textStyle: O_2, composer: a0.r_2, changedFlags: Int) {
        var changed = if ((changedFlags and 6) == 0) {
            (if (composer.f(scope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            changed = changed or if (composer.f(text)) 32 else 16
        }
        if ((changedFlags and 0x180) == 0) {
            changed = changed or if (composer.f(textStyle)) 256 else 128
        }
        // The mask 0x493 keeps bits 1, 2, 16, 128 and 1024, and the result equals 1170
        // (2+16+128+1024) only when bit 1 is clear and the other four are all set.
        if (composer.R(changed and 1, (changed and 0x493) != 1170)) {
            val viewModelChanged = composer.h(viewModel)
            var onWordClick = composer.M()
            if (viewModelChanged || onWordClick === a0.m_2.a) {
                onWordClick = DefinitionsCallback(viewModel, 3)
                composer.k0(onWordClick)
            }
            // Masking with 0x3fe drops bit 1 but keeps the scope, text and style bits filled in
            // above.
            DefinitionViews.definitionText(
                scope,
                text,
                textStyle,
                onWordClick as DefinitionsCallback,
                composer,
                changed and 0x3fe
            )
            // The cast throws ClassCastException for any DefinitionItem that is not a
            // WordDefinitionState.
            val state = item as WordDefinitionState
            if (state.showDetails) {
                composer.a0(1113092151)
                DefinitionViews.definitionDetails(viewModel, state, composer, 0)
            } else {
                composer.a0(1094903273)
            }
            composer.q(false)
        } else {
            composer.U()
        }
    }
}
