/*
 * Dispatches on switchId to five behaviours that share a captured Long and object. Among them are
 * adding an empty label text and queuing focus and scroll events for it, two progress-driven calls
 * to t.E_2.l, and a draw pass that applies a rectangle derived from two floats packed in the Long.
 */
package app.cardset

import D.t0_2
import O0.I_2
import W.L1_2
import a0.c1_2
import app.cardset3.CardSetComponent
import app.model.Card

class DrawingLambda(val value: Long, val value2: Any?, val switchId: Int) : (Any?) -> Any? {

    constructor(value2: Any?, value: Long, switchId: Int) : this(value, value2, switchId)

    override operator fun invoke(p: Any?): Any {
        val unit = Unit

        when (this.switchId) {
            0 -> {
                val captured: CardSetComponent = this.value2 as CardSetComponent
                val card = p as Card
                captured.onFieldAdded(CardField.Label)
                val events = captured.events
                val field = EditableField.Label
                // Both events carry the same captured value, and the returned card has an empty
                // string appended, e.g. [a] becomes [a, ""].
                events.add(FocusEvent(field, this.value))
                events.add(ScrollEvent(field, this.value))
                return card.copy(texts = card.texts.plus(""))
            }
            1 -> {
                val b: G.B_2 = this.value2 as G.B_2
                b.g(m1.j.b(
                    ((p as w.d_2).d() as m1.j).a,
                    this.value
                ))
                b.c.invoke()
                return unit
            }
            2 -> {
                val state: c1_2<*> = this.value2 as c1_2<*>
                val progress = (state.value as Number).toFloat()
                // Progress is clamped before use, so 1.4 is passed as 1.0 and -0.2 as 0.
                t.E_2.l(progress.coerceIn(0.0f, 1.0f), 118, this.value, 0L, p as x0.d_2)
                return unit
            }
            3 -> {
                val t0: t0_2 = this.value2 as t0_2
                val drawScope: I_2 = p as I_2
                val value: Long = this.value
                // The Long holds two floats, width in the high 32 bits and height in the low 32; a
                // width of zero or less skips the rectangle and draws the content directly.
                val width: Float = java.lang.Float.intBitsToFloat(value.shr(32).toInt())
                if (width > 0.0f) {
                    val padding: Float = drawScope.R(L1_2.a)
                    val a2 = drawScope.a
                    val start: Float = drawScope.R(t0.d(drawScope.getLayoutDirection())) - padding
                    val half = 2.0f
                    // Left-to-right, start 10, width 100 and padding 4 give left 10 and right 118;
                    // a negative start puts left at 0.
                    var right: Float = padding * half + (width + start)
                    // The right-to-left left edge mirrors the right computed above, so right may
                    // be reassigned only after this.
                    val left: Float = when (drawScope.getLayoutDirection()) {
                        m1.m_2.Rtl -> java.lang.Float.intBitsToFloat(a2.b.F().shr(32).toInt()) - right
                        else -> if (start < 0.0f) 0.0f else start
                    }
                    if (drawScope.getLayoutDirection() == m1.m_2.Rtl) {
                        right = java.lang.Float.intBitsToFloat(a2.b.F().shr(32).toInt()) - (if (!(start < 0.0f)) start else 0.0f)
                    }
                    val height = java.lang.Float.intBitsToFloat(value.toInt())
                    // The rectangle is centred on zero, e.g. height 20 spans -10 to 10.
                    val top: Float = -height / half
                    val bottom: Float = height / half
                    val drawContext = a2.b
                    val previousSize: Long = drawContext.F()
                    // Draws the content with the computed rectangle applied to the canvas
                    drawContext.z().c()
                    try {
                        ((drawContext.b as s3.b_2).b as H8.c_2).z().j(left, top, right, bottom, 0)
                        drawScope.a()
                    } finally {
                        drawContext.z().p()
                        drawContext.X(previousSize)
                    }
                } else {
                    drawScope.a()
                }
                return unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val progress = this.value2 as () -> Any?
                t.E_2.l((progress.invoke() as Number).toFloat(), 118, value, 0L, p as x0.d_2)
                return Unit
            }
        }
    }
}
