/*
 * Supplies top-bar content that depends on compact. In compact mode, W0_2.a gets a kind-1
 * DefinitionsAction and the fixed TopBarIcons.compactIcon. Otherwise it gets a kind-2
 * DefinitionsAction and content built from TopBarIconContent over the held text. Each branch sits
 * between composer.a0, with its own number, and composer.q(false). In both branches the action is
 * rebuilt only when composer.h(viewModel) is true or composer.M() returns a0.m_2.a.
 */
package app.compose.screens

import D.C0_2
import W.W0_2
import a0.Z_2
import a0.c1_2
import app.definitions.DefinitionsViewModel

class CustomTopAppBarContent(
    val compact: Boolean,
    val viewModel: DefinitionsViewModel,
    text: Z_2<*>
) : (C0_2, a0.r_2, Int) -> Unit {
    /**
     * The constructor takes a Z_2 but stores it as c1_2, so this compiles only while Z_2 is a
     * subtype of c1_2.
     */
    val text: c1_2<*> = text

    override fun invoke(scope: C0_2, composer: a0.r_2, changedFlags: Int) {
        if (composer.R(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            val empty = a0.m_2.a
            if (compact) {
                composer.a0(-1798195889)
                val viewModelChanged = composer.h(viewModel)
                var onClick = composer.M()
                if (viewModelChanged || onClick === empty) {
                    onClick = DefinitionsAction(viewModel, 1)
                    composer.k0(onClick)
                }
                W0_2.a(onClick as DefinitionsAction, null, false, TopBarIcons.compactIcon, composer, 24576)
                composer.q(false)
            } else {
                composer.a0(-1797678592)
                val viewModelChanged = composer.h(viewModel)
                var onClick = composer.M()
                if (viewModelChanged || onClick === empty) {
                    onClick = DefinitionsAction(viewModel, 2)
                    composer.k0(onClick)
                }
                W0_2.a(
                    onClick as DefinitionsAction,
                    null,
                    false,
                    i0.j.d(2028350013, TopBarIconContent(text, 0), composer),
                    composer,
                    24576
                )
                composer.q(false)
            }
        } else {
            composer.U()
        }
    }
}
