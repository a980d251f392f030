/*
 * Draws rounded highlight shapes behind tagged ranges of a text, using the text layout held in
 * layoutState. Ranges are drawn only if their item is an I_2 and they pass the bounds checks. Each
 * range's tag name picks a HighlightStyle: progress strength, phrase type, dictionary colour or
 * part of speech. A range on one line gets a fill and/or stroke rectangle drawn here. A range
 * spanning lines is handed to drawHighlight twice, once for its first line and once for its last.
 */
package app.menu

import G9.s_2
import W.d0_2
import Z0.I_2
import Z0.L_2
import a0.Z_2
import app.compose.helpers.v_2
import ui.unit.o_2
import model.PartOfSpeech
import t.E_2
import text.PhraseType
import v0.r_2
import v0.y_2
import java.util.ArrayList

class ArticleTextDrawer(
    val text: Z0.g_2,
    val layoutState: Z_2,
    val colorProvider: d0_2,
    val dark: Boolean,
    val density: m1.c_2
) : (x0.d_2) -> Unit {

    override fun invoke(drawBehind: x0.d_2) {
        val text: Z0.g_2 = text
        val plain: String = text.b
        // With no layout value yet, nothing is drawn on this pass.
        val layout: L_2 = layoutState.value as L_2? ?: return
        val textLen: Int = plain.length
        val annotations: List<Z0.e_2>? = text.a
        // A null annotation list falls back to v_2.a instead of building a filtered copy.
        val tagged: List<Z0.e_2> = if (annotations != null) {
            val result: MutableList<Z0.e_2> = ArrayList(annotations.size)
            for (j: Int in annotations.indices) {
                val elem: Z0.e_2 = annotations[j]
                val tag: Any? = elem.a
                val end: Int = elem.c
                val start: Int = elem.b
                // Only ranges accepted by Z0.h_2.b against 0..textLen are kept. Each is rebuilt
                // with the I_2 tag's string as its item, so later casts to String rely on this
                // step.
                if ((tag is I_2) && Z0.h_2.b(0, textLen, start, end)) {
                    val value: String = tag.a
                    val tagName: String = elem.d
                    result.add(Z0.e_2(start, end, value, tagName))
                }
            }
            result
        } else {
            v_2.a
        }
        val tagged2: MutableList<Z0.e_2> = ArrayList()
        val iter: Iterator<Z0.e_2> = tagged.iterator()
        while (iter.hasNext()) {
            val anno: Z0.e_2 = iter.next()
            // Ranges whose end is past the text length are skipped, so end always names an
            // offset inside the text or its end.
            if (anno.c <= plain.length) {
                tagged2.add(anno)
            }
        }
        val itr: Iterator<Z0.e_2> = tagged2.iterator()
        while (itr.hasNext()) {
            val anno: Z0.e_2 = itr.next()
            val style: String = anno.d
            val end: Int = anno.c
            val start: Int = anno.b
            val tag: Any? = anno.a
            val emphasis: HighlightStyle
            if (style == "progress_value") {
                // A missing parse gives score 0. The strength is score × 0.1 + 0.1, capped at 8:
                // score 5 gives 0.6, score 0 gives 0.1, and score 100 gives 10.1, which becomes
                // 8.0.
                val parsedScore: Int = s_2.p0(tag as String)?.toInt() ?: 0
                val strength: Float = parsedScore * 0.1f + 0.1f
                val resolved: Float = if (strength > 8.0f) 8.0f else strength
                val color: Long = colorProvider.h()
                emphasis = HighlightStyle(r_2(color), resolved)
            } else if (style == "phrase_value") {
                val phraseMap: Map<PhraseType, HighlightStyle> = phraseStyles
                val phraseName: String = tag as String
                // An unknown phrase name falls back to PhraseType.X. A type with no entry in
                // phraseStyles gets HighlightStyle(null).
                val parsed: PhraseType = try {
                    PhraseType.valueOf(phraseName)
                } catch (e: Throwable) {
                    PhraseType.X
                }
                emphasis = phraseMap[parsed] ?: HighlightStyle(null)
            } else if (style == "dict_value") {
                // The dictionary highlight uses one of two fixed colours, chosen by the dark flag.
                val bgColor: Long = if (dark) y_2.e(0xB4AE61BBL) else y_2.e(0xB44C0A57L)
                emphasis = HighlightStyle(r_2(bgColor))
            } else if (style == "part_of_speech_value") {
                val posMap: Map<PartOfSpeech, HighlightStyle> = partOfSpeechStyles
                val posKey: String? = tag as String?
                val canon: PartOfSpeech = if (posKey == null) {
                    PartOfSpeech.Undefined
                } else {
                    try {
                        PartOfSpeech.valueOf(posKey)
                    } catch (e: Throwable) {
                        PartOfSpeech.Undefined
                    }
                }
                emphasis = posMap[canon] ?: HighlightStyle(null)
            } else {
                emphasis = HighlightStyle(null)
            }
            // 4294967296L is the sp unit marker of a packed text unit.
            val insetSize: Long = l4.d_2.s(4294967296L, o_2.c(highlightHeight))
            // padVal is highlightHeight run through density.g0. The top edge roundedY sits padVal
            // above the start line's value from innerLayout.b.
            val padVal: Float = density.g0(insetSize)
            val innerLayout: Z0.o_2 = layout.b
            val startLine: Int = innerLayout.d(start)
            val endLine: Int = innerLayout.d(end)
            val lineBottom: Float = innerLayout.b(startLine)
            val roundedY: Float = lineBottom - padVal
            val barOffset: Float = drawBehind.R(2f)
            // barSize is twice R(2f). The shape reaches barSize above roundedY and extends
            // barOffset to the left, the right and below.
            val barSize: Float = drawBehind.R(2f) + barOffset
            val cornerRadius: Float = drawBehind.R(4f)
            // The first piece runs from the start offset to the end of the start line, with the
            // side flag true. The second runs from the start of the end line to the end offset,
            // with the flag false. Lines between them get no piece in this method.
            if (startLine != endLine) {
                val startLineStart: Float = layout.d(start, true)
                val startLineEnd: Float = layout.f(startLine)
                val startSide: Boolean = true
                drawHighlight(
                    drawBehind,
                    u0.c_2(
                        startLineStart - barOffset,
                        roundedY - barSize,
                        startLineEnd + barOffset,
                        lineBottom + barOffset
                    ),
                    cornerRadius,
                    startSide,
                    emphasis
                )
                // The end piece takes its own top and bottom from the end line, not the start
                // line.
                val endLineBottom: Float = innerLayout.b(endLine)
                val endLineStart: Float = layout.e(endLine)
                val endLineEnd: Float = layout.d(end, true)
                drawHighlight(
                    drawBehind,
                    u0.c_2(
                        endLineStart - barOffset,
                        endLineBottom - padVal - barSize,
                        endLineEnd + barOffset,
                        endLineBottom + barOffset
                    ),
                    cornerRadius,
                    false,
                    emphasis
                )
            } else {
                // Fill is drawn before stroke, so the outline lies on top. Each part is drawn only
                // when its colour is non-null.
                val selStart: Float = layout.d(start, true)
                val selEnd: Float = layout.d(end, true)
                val fillColor: r_2? = emphasis.fillColor
                if (fillColor != null) {
                    val fillValue: Long = fillColor.a
                    // Points and sizes are two floats packed into one long, x in the high half.
                    val topLeft: Long = u0.b_2.e(
                        (selStart.toRawBits().toLong() shl 32) or (roundedY.toRawBits().toLong() and 0xFFFFFFFFL),
                        (barOffset.toRawBits().toLong() shl 32) or (barSize.toRawBits().toLong() and 0xFFFFFFFFL)
                    )
                    // Width is the range width plus barOffset on each side: with selStart 10,
                    // selEnd 50 and barOffset 2, the width is 44. Height spans from barSize above
                    // roundedY to barOffset below the line.
                    val size: Long = ((2f * barOffset + (selEnd - selStart)).toRawBits().toLong() shl 32) or
                        ((lineBottom - roundedY + barSize + barOffset).toRawBits().toLong() and 0xFFFFFFFFL)
                    val corner: Long = (cornerRadius.toRawBits().toLong() shl 32) or
                        (cornerRadius.toRawBits().toLong() and 0xFFFFFFFFL)
                    E_2.n(
                        drawBehind,
                        fillValue,
                        topLeft,
                        size,
                        corner,
                        x0.g_2.a,
                        224
                    )
                }
                val strokeColor: r_2? = emphasis.strokeColor
                if (strokeColor != null) {
                    val strikeBrush: Long = strokeColor.a
                    // The stroke reuses exactly the fill's position, size and corner values, so it
                    // outlines the same rectangle.
                    val topLeft: Long = u0.b_2.e(
                        (selStart.toRawBits().toLong() shl 32) or (roundedY.toRawBits().toLong() and 0xFFFFFFFFL),
                        (barOffset.toRawBits().toLong() shl 32) or (barSize.toRawBits().toLong() and 0xFFFFFFFFL)
                    )
                    val size: Long = ((2f * barOffset + (selEnd - selStart)).toRawBits().toLong() shl 32) or
                        ((lineBottom - roundedY + barSize + barOffset).toRawBits().toLong() and 0xFFFFFFFFL)
                    val corner: Long = (cornerRadius.toRawBits().toLong() shl 32) or
                        (cornerRadius.toRawBits().toLong() and 0xFFFFFFFFL)
                    // The outline's width comes from R(1f), passed to x0.h_2 as the draw style in
                    // place of the fill's x0.g_2.a.
                    val strokeWidth: Float = drawBehind.R(1f)
                    E_2.n(
                        drawBehind,
                        strikeBrush,
                        topLeft,
                        size,
                        corner,
                        x0.h_2(strokeWidth, 0.0f, 0, 0, 30),
                        224
                    )
                }
            }
        }
    }
}
