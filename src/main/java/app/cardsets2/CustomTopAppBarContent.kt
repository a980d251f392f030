/*
 * A composer lambda that fills a top bar row with an optional back button, a search field and,
 * when settings.isShown is true, an extra action. Each callback passed down is cached in a
 * composer slot. It is rebuilt only when its inputs change or the slot still holds the marker
 * a0.m_2.a. The search field's text and key handler are read from the state's CardSetsUiState on
 * every run. Its callbacks are CardSetEventHandler types 1 and 2 and a SearchCallback.
 */
package app.cardsets2

import D.C0_2
import W.W0_2
import a0.Z_2
import a0.c1_2
import a0.f0_2
import a0.r_2
import app.cardset.CardSetSearch
import app.cardset.CardSetsUiState
import app.cardsets.CardSetsScreen
import app.cardsets.CardSetsScreenAction
import app.common.ActionWrapper
import app.core.SearchCallback
import app.compose.helpers.H_2
import app.focus.s_2

class CustomTopAppBarContent(
    val onBackClick: (() -> Any?)?,
    val titleState: f0_2,
    val viewModel: CardSetsScreen,
    val state: Z_2,
    val focusManager: t0.l_2,
    val keyHandler: s_2
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        val rowScope = receiver as C0_2
        val composerScope = composer as r_2
        var flags = (changed as Number).toInt()

        // When bits 6 are clear, the rowScope change bit is computed here: 4 if f reports a
        // change, 2 otherwise. For example, flags 16 with an unchanged scope becomes 18, and 18
        // and 0x13 equals 18, so R's second argument is false.
        if ((flags and 6) == 0) {
            flags = flags or (if (composerScope.f(rowScope)) 4 else 2)
        }

        if (composerScope.R(flags and 1, (flags and 0x13) != 18)) {
            val empty = a0.m_2.a
            val onBack = onBackClick
            // Without onBackClick no back button is drawn, but a0 is still called with a different
            // key, and both paths reach the q(false) below.
            if (onBack == null) {
                composerScope.a0(-308739358)
            } else {
                composerScope.a0(-308739357)
                val f = composerScope.f(onBack)
                var value1 = composerScope.M()

                if (f || value1 === empty) {
                    value1 = ActionWrapper(4, onBack)
                    composerScope.k0(value1)
                }

                W0_2.a(value1 as () -> Any?, null, false, BackButtonContent.content, composerScope, 24576)
            }

            composerScope.q(false)

            // The search field takes weight 1 in the row, via rowScope.a.
            val m2 = rowScope.a(o0.m_2.a, 1f)

            val bar2: c1_2 = state

            val label = (bar2.value as CardSetsUiState).query
            // A null query is shown as an empty string.
            val text = label ?: ""

            val focused = titleState.e()
            val searchState = (bar2.value as CardSetsUiState).searchState
            var keyHandler: s_2? = null
            // keyHandler is passed only while searchState is a CardSetSearch; in any other state
            // the field receives null.
            if (searchState is CardSetSearch) {
                keyHandler = this.keyHandler
            }

            val viewModel = viewModel

            val viewModelChanged = composerScope.h(viewModel)
            var value2 = composerScope.M()
            if (viewModelChanged || value2 === empty) {
                // Type 1 writes the typed text into query and calls resetSession when the text is
                // empty.
                value2 = CardSetEventHandler(viewModel, 1)
                composerScope.k0(value2)
            }
            val value3 = value2 as (Any?) -> Any?

            val viewModelChanged2 = composerScope.h(viewModel)
            var value4 = composerScope.M()
            if (viewModelChanged2 || value4 === empty) {
                // Type 2 reaches the FocusState branch, which stores isSearchFocused.
                value4 = CardSetEventHandler(viewModel, 2)
                composerScope.k0(value4)
            }
            val value5 = value4 as (Any?) -> Any?

            val stateChanged = composerScope.f(bar2)
            val focusManager = focusManager
            // Using or instead of || makes all three checks run on every pass, not only until the
            // first change is found.
            val anyChanged = stateChanged or composerScope.h(focusManager) or composerScope.h(viewModel)
            var value6 = composerScope.M()
            if (anyChanged || value6 === empty) {
                value6 = SearchCallback(focusManager, viewModel, bar2, 4)
                composerScope.k0(value6)
            }

            H_2.b(
                m2,
                text,
                keyHandler, focused,
                value3, value5,
                value6 as () -> Any?,
                composerScope,
                0, 0
            )

            // The extra action is a CardSetsScreenAction of type 4, cached against the view model
            // the same way.
            if (viewModel.settings.isShown) {
                composerScope.a0(-307039565)

                val flags5 = composerScope.h(viewModel)
                var value11 = composerScope.M()
                if (flags5 || value11 === empty) {
                    value11 = CardSetsScreenAction(viewModel, 4)
                    composerScope.k0(value11)
                }

                k9.b_2.a(null, null, null, value11 as () -> Any?, composerScope, 0, 7)
            } else {
                composerScope.a0(-312375285)
            }

            composerScope.q(false)
        } else {
            composerScope.U()
        }
        return Unit
    }
}
