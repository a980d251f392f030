package app.ui.compose

import D.C0_2

import W.v3_2

import a0.r_2

import o0.m_2

/** Badge content: a single padded text taken from a string resource. */
object CustomBadgeRenderer : (C0_2, r_2, Int) -> Unit {
    override fun invoke(`$this$CustomBadge`: C0_2, `$composer`: r_2, `$changed`: Int) {
        val composer = `$composer`
        // Drawing happens unless changed masked with 0x11 equals 0x10; in that case composer.U()
        // runs instead.
        if (composer.R(`$changed` and 1, (`$changed` and 0x11) != 0x10))
            v3_2.b(l4.d_2.x(M5.a_2.z0, composer), D.d_2.w(m_2.a, 4f, 0.0f, 2), 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x30, 0, 0x1FFFC)
        else composer.U()
    }
}
