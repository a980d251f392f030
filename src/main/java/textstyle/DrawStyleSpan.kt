/*
 * Applies a drawstyle Entry to a TextPaint when the span is drawn. Fill switches the paint to
 * filled drawing, while a DashPathEffect entry switches it to stroking with its width, miter, join
 * and cap.
 */
package textstyle

import drawstyle.DashPathEffect
import drawstyle.Entry
import drawstyle.Fill
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * A span that changes the style of a draw operation on either filled or stroked styles.
 *
 * @param drawStyle The [Entry] that defines the style.
 */
internal class DrawStyleSpan(
    private val drawStyle: Entry,
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is ignored.
        tp?.let {
            when (val style = drawStyle) {
                Fill -> {
                    it.style = Paint.Style.FILL
                }

                is DashPathEffect -> {
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = style.width
                    it.strokeMiter = style.miter
                    // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL; any other code, say 7,
                    // falls back to MITER.
                    it.strokeJoin = when (style.join) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }

                    it.strokeCap = when (style.cap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }

                    // The path effect is set to null, so strokes are drawn without any path
                    // effect.
                    it.pathEffect = null
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
