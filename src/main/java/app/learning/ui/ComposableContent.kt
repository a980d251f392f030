/*
 * Holds four composable bodies chosen by kind. Each takes a composer r_2 and the changed Int and
 * returns z_2.a. Kinds 0 and 2 draw an icon through Y0_2.a only when showIcon is set. Kind 1
 * writes an uppercased label whose string resource depends on showIcon, and any other kind passes
 * showIcon to U_2.a.
 */
package app.learning.ui

import W.U_2
import W.Y0_2
import W.v3_2
import a0.r_2
import j9.z_2
import java.util.Locale
import app.compose.helpers.H_2
import x9.e_2

class ComposableContent(val kind: Int, val showIcon: Boolean) : e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as r_2
                val changed = (p2 as Number).toInt()
                // The second argument is false only when the low two bits of changed equal 2; for
                // example, changed 6 (binary 110) gives 6 and 3 = 2. When R returns false, the
                // branch calls composer.U and draws nothing.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    if (showIcon) {
                        // Each branch passes its own constant to composer.a0, and the single
                        // composer.q(false) after the if follows whichever branch ran, so every a0
                        // here is matched by exactly one q(false).
                        composer.a0(1365887849)
                        Y0_2.a(Ia.b_2.P(2131165378, composer), null, 0L, composer, 56, 12)
                    } else {
                        composer.a0(1343418894)
                    }

                    composer.q(false)
                } else {
                    composer.U()
                }

                return z_2.a
            }
            1 -> {
                val composer = p1 as r_2
                val changed = (p2 as Number).toInt()
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val label: String = V5.c_2.c0(
                        if (showIcon)
                            2131820749
                        else
                            2131820744, composer
                    )
                    // uppercase follows the device's default locale, so the result can differ by
                    // language; under a Turkish locale, for example, 'i' becomes 'İ'.
                    val locale = Locale.getDefault()
                    val text = label.uppercase(locale)
                    val padding = Pa.j.S(2131099746, composer)
                    v3_2.b(
                        text,
                        D.d_2.w(o0.m_2.a, padding, 0.0f, 2),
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
                        131068
                    )
                } else {
                    composer.U()
                }

                return z_2.a
            }
            2 -> {
                val composer = p1 as r_2

                val changed = (p2 as Number).toInt()
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    if (showIcon) {
                        composer.a0(-641435078)
                        val icon = H_2.n(M5.a_2.o, composer)
                        Y0_2.a(icon, null, 0L, composer, 56, 12)
                    } else {
                        composer.a0(-644006218)
                    }

                    composer.q(false)
                } else {
                    composer.U()
                }

                return z_2.a
            }
            else -> {
                val composer = p1 as r_2
                val changed = (p2 as Number).toInt()
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    U_2.a(showIcon, null, false, null, composer, 48)
                } else {
                    composer.U()
                }

                return z_2.a
            }
        }

    }
}
