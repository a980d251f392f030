/*
 * Renders one content slot for a list item: b receives the composer as v2 and an Int flags value
 * as v3, and kind selects both the payload type expected and what is drawn. Every branch has the
 * same shape. It tests the flags through composer.R, emits content when that returns true,
 * otherwise calls composer.U(), and returns z_2.a either way. Most branches feed a string to
 * v3_2.b with mostly default arguments. Kind 5 instead nests two DashboardComposable slots under
 * m_2.b, and kind 8 passes a Boolean to U_2.a. Kind and payload type must agree, since each branch
 * casts payload unconditionally.
 */
package app.dashboard

import W.U_2
import W.d0_2
import W.e0_2
import W.v3_2
import a0.r_2
import app.cardset2.CardSetAction
import app.cardset2.CardSetItem
import app.dashboard2.DashboardAction
import app.dashboard2.DashboardToggle
import app.event.CodedMessageF
import app.event.CodedMessageH
import app.event.CodedMessageP
import app.event.ListMessage1006
import app.event.PayloadMessage1008
import app.model.ListItemBase
import app.options.MenuOption
import app.resources.ThemeColors
import j9.z_2
import app.compose.helpers.m_2
import app.compose.helpers.n_2

/**
 * Composable content slots (button labels, menu item texts, cells) of the list items;
 * [kind] selects which slot is drawn for [payload].
 */
class ComposeSlotLambda(
    val payload: ListItemBase,
    val kind: Int,
) : x9.f_2 {
    /**
     * v1 is never read; v2 must be the r_2 composer and v3 a Number, or the casts throw
     * ClassCastException, and a payload whose class does not match the branch for kind fails its
     * cast the same way.
     */
    override fun b(
        v1: Any?,
        v2: Any?,
        v3: Any?,
    ): Any =
        when (kind) {
            // Kind 0: the DashboardAction label is passed through l1.a_2.q with the composer
            // before it is drawn.
            0 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                // composer.R gets the low bit of changed and whether changed's 0x11 bits differ
                // from 16; for example changed = 16 gives (0, false), changed = 17 gives (1, true)
                // and changed = 1 gives (1, true); the same test opens every branch.
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q((payload as DashboardAction).label, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    // When composer.R returns false nothing is emitted, yet the branch still
                    // returns z_2.a.
                    composer.U()
                }
                // The returned value is the same whether or not content was emitted, so a caller
                // cannot tell the two paths apart from it.
                z_2.a
            }

            // Kind 1: DashboardToggle picks one of two ThemeColors entries by its active flag.
            1 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // The label depends on the toggle state
                    val label: String
                    if ((payload as DashboardToggle).active) {
                        // Each label lookup sits between composer.a0 with its own integer key and
                        // composer.q(false), and the two branches use different keys.
                        composer.a0(1099098716)
                        label = l1.a_2.q(v8.c_2(ThemeColors.activeLabel), composer)
                        composer.q(false)
                    } else {
                        composer.a0(1099202814)
                        label = l1.a_2.q(v8.c_2(ThemeColors.inactiveLabel), composer)
                        composer.q(false)
                    }
                    // The third argument is derived from the value composer.j(e0_2.a) returns, and
                    // the last constant is 131066 rather than the 131070 used by kinds that leave
                    // the third argument at 0L.
                    v3_2.b(
                        label,
                        null,
                        e0_2.b(e0_2.c(composer.j(e0_2.a) as d0_2), composer),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131066,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // Kind 2: the CardSetItem title is passed as it is, without the l1.a_2.q lookup that
            // the label kinds use.
            2 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        (payload as CardSetItem).title,
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // Kinds 3 and 4 differ only in payload type: both resolve a label through l1.a_2.q and
            // pass h() of the d0_2 read via composer.j(e0_2.a) as the third argument.
            3 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q((payload as CardSetAction).label, composer),
                        null,
                        (composer.j(e0_2.a) as d0_2).h(),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131066,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // MenuOption label, drawn exactly like kind 3.
            4 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q((payload as MenuOption).label, composer),
                        null,
                        (composer.j(e0_2.a) as d0_2).h(),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131066,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            5 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // Kind 5 does not cast payload; the same item goes to two DashboardComposable
                    // instances, kinds 8 and 9, each wrapped by i0.j.d with its own fixed key, and
                    // these become the third and fifth arguments of m_2.b.
                    val item = payload
                    m_2.b(
                        null,
                        null,
                        i0.j.d(
                            -1051530740,
                            DashboardComposable(item, 8),
                            composer,
                        ),
                        null,
                        i0.j.d(
                            1569846670,
                            DashboardComposable(item, 9),
                            composer,
                        ),
                        composer,
                        24960,
                        11,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // Kinds 6, 7, 9 and the fallback differ only in payload class: each passes the
            // messages property through n_2.X, casts the result to v8.e_2 (ClassCastException
            // otherwise) and resolves it via l1.a_2.q.
            6 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q(n_2.X((payload as PayloadMessage1008).messages) as v8.e_2, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // CodedMessageF messages, handled like kind 6.
            7 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q(n_2.X((payload as CodedMessageF).messages) as v8.e_2, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // Kind 8 draws no text: the ListMessage1006 checked value is the first argument to
            // U_2.a.
            8 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    U_2.a(
                        (payload as ListMessage1006).checked,
                        null,
                        false,
                        null,
                        composer,
                        48,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            // CodedMessageH messages, handled like kind 6.
            9 -> {
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q(n_2.X((payload as CodedMessageH).messages) as v8.e_2, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }

            else -> {
                // Any kind outside 0 to 9, negative values included, ends here and expects a
                // CodedMessageP payload.
                val composer = v2 as r_2
                val changed = (v3 as Number).toInt()
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    v3_2.b(
                        l1.a_2.q(n_2.X((payload as CodedMessageP).messages) as v8.e_2, composer),
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                } else {
                    composer.U()
                }
                z_2.a
            }
        }
}
