/*
 * Supplies composable content for two kinds, each reading one shared state value with the composer
 * passed in arg2. Kind 0 turns a nullable title into text and passes it with the padding to
 * C6.b_2.d. Any other kind reads a String and draws a title field with two remembered callbacks.
 */
package app.ui.lambdas

import a0.Z_2
import a0.r_2
import actions.ActionLambda
import app.compose.helpers.ComposeHelpers
import stateupdates.StateUpdateLambda

class TopBarTitleContent(val valueState: Z_2, val kind: Int) : x9.f_2 {
    override fun b(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        when (kind) {
            0 -> {
                val innerPadding = arg1 as W.s2_2
                val composer = arg2 as r_2
                val changed = (arg3 as Number).toInt()
                val title = valueState.value as v8.e_2?
                val titleText =
                    if (title == null) {
                        composer.a0(1011318810)
                        composer.q(false)
                        null
                    } else {
                        composer.a0(-383018809)
                        l1.a_2.q(title, composer).also {
                            composer.q(false)
                        }
                    }
                // The last argument is changed shifted left three and masked with 112, which keeps
                // only the bits worth 2, 4 and 8, moved to 16, 32 and 64. For example, changed = 7
                // gives 56 and 112 = 48.
                C6.b_2.d(
                    titleText,
                    innerPadding,
                    null,
                    null,
                    0L,
                    0L,
                    0L,
                    0.0f,
                    composer,
                    changed.shl(3).and(112),
                )
                return Unit
            }
            else -> {
                arg1 as D.C0_2
                val composer = arg2 as r_2
                val changed = (arg3 as Number).toInt()
                // The second argument is false only when bit 1 is clear and bit 16 is set, as with
                // changed = 16; changed = 0 or 17 gives true.
                if (composer.R(
                        changed.and(1),
                        changed.and(17) != 16,
                    )
                ) {
                    val state = valueState
                    // Throws if the state holds null or anything other than a String.
                    val currentEpisodeValue = state.value as String
                    // Remembered callbacks are created once and cached in the composer slot table.
                    var rememberedAction = composer.M()
                    val empty = a0.m_2.a
                    // Only an identity match with a0.m_2.a builds a new lambda and passes it to
                    // k0; any other stored object is reused as it is.
                    if (rememberedAction === empty) {
                        rememberedAction = StateUpdateLambda(state, 9)
                        composer.k0(rememberedAction)
                    }
                    val action = rememberedAction as (Any?) -> Any?
                    var rememberedProvider = composer.M()
                    if (rememberedProvider === empty) {
                        rememberedProvider = ActionLambda(22)
                        composer.k0(rememberedProvider)
                    }
                    val provider = rememberedProvider as () -> Any?
                    ComposeHelpers.titleField(
                        o0.m_2.a,
                        currentEpisodeValue,
                        null,
                        0,
                        action,
                        null,
                        provider,
                        composer,
                        1597446,
                        44,
                    )
                } else {
                    // Taken when composer.R returns false; the state is not read and no callbacks
                    // are created.
                    composer.U()
                }
                return Unit
            }
        }
    }
}
