/*
 * Draws one word label for the text at index among the group's labels, plus a clickable icon after
 * it while the group is being edited. Each callback is rebuilt and stored with composer.k0 only
 * when its inputs were reported changed or the stored value is still a0.m_2.a. composer.R, fed
 * from the dirty bits, decides whether anything is drawn at all.
 */
package app.ui.compose

import D.C0_2
import D.e0_2

import W.Y0_2
import W.d0_2

import a0.r_2

import actions.LabelCallback

import callbacks.PositionCallback

import app.compose.helpers.H_2

import kotlinx.coroutines.CoroutineScope

import model.SelectionType
import model.TypedSelection
import model.WordGroup

import app.focus.s_2

import viewmodel.RecognizerViewModel

import wordlabel.WordLabelChip

import y.P0_2
import y.y_2

/**
 * Content of one entry in `WordLabels`: draws the label for the text at the given index
 * and, while the group is being edited, an extra clickable icon next to it.
 */
class WordLabelRenderer(
    val wi: WordGroup,
    val im: CoroutineScope,
    val accessor: P0_2,
    val wordInfosVar: RecognizerViewModel,
    val cardSetOfWords: s_2,
) : (C0_2, String, Int, r_2, Int) -> Unit {
    override fun invoke(
        `$this$WordLabels`: C0_2,
        text: String,
        index: Int,
        composer: r_2,
        changed: Int,
    ) {
        val group = wi
        val labels = group.labels
        var dirty: Int
        // When changed has none of the bits 0x30, composer.f(text) picks 32 or 16; index is
        // handled the same way below with 0x180 and 256 or 128. Example: changed = 0, f true and d
        // false give dirty = 32 or 128 = 160.
        if ((changed and 0x30) == 0) {
            dirty = (if (composer.f(text)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.d(index)) 256 else 128
        }
        // When R returns false, only U runs and nothing is drawn. Its second argument is false
        // only when dirty's bits under 0x491 are exactly 1168, that is 1024 + 128 + 16 with bit 1
        // clear; dirty = 160 gives 128, so it is true.
        if (composer.R(dirty and 1, (dirty and 0x491) != 1168)) {
            val editing = group.editing
            composer.Y(259299375, labels[index].id)
            val callbackChanged = composer.h(group) or composer.h(im) or composer.f(accessor)
            var positionCallback = composer.M()
            val empty = a0.m_2.a
            // A fresh PositionCallback is built when group, im or accessor is reported changed, or
            // when the stored value is still identical to a0.m_2.a; otherwise the earlier callback
            // is reused.
            if (callbackChanged || positionCallback === empty) {
                positionCallback = PositionCallback(group, im, accessor, 2)
                composer.k0(positionCallback)
            }
            val base = o0.m_2.a
            val positioned = t0.c_2.s(base, positionCallback as (Any?) -> Unit)
            val padding = 4f
            // While editing, the fourth argument drops from 4 to 0, and the icon drawn after the
            // chip gets 4 in its own first slot instead.
            val padded = D.d_2.C(
                D.d_2.y(positioned, padding, 0.0f, if (editing) 0f else padding, 0.0f, 10),
                e0_2.Min,
            )
            // A selection that is not a TypedSelection makes typed null, so the condition below
            // fails. Example: with 3 labels, only index 2 can receive cardSetOfWords.
            val selection = group.selection
            val typed = selection as? TypedSelection
            // Only the last label gets the extra modifier, and only for a tag selection.
            val labelModifier =
                if (index == labels.size - 1 && typed?.type == SelectionType.Tag) t0.c_2.j(padded, cardSetOfWords)
                else padded
            // The chip is enabled only outside editing.
            val enabled = !editing
            val viewModel = wordInfosVar
            val viewModelChanged = composer.h(viewModel)
            // indexBits is 256 when d(index) reported a change above, or when changed already
            // carried 256 there. Either case alone rebuilds both index-bound callbacks.
            val indexBits = dirty and 0x380
            val clickChanged = viewModelChanged or (indexBits == 256)
            var onLabelClick = composer.M()
            if (clickChanged || onLabelClick === empty) {
                onLabelClick = LabelCallback(viewModel, index, 1)
                composer.k0(onLabelClick)
            }
            // Passes (dirty and 0x70) or 0xc00, so the text bits computed above reach the chip.
            WordLabelChip.draw(
                labelModifier, text, null, "", enabled, onLabelClick as (Any?) -> Unit,
                composer, dirty and 0x70 or 0xc00, 4,
            )
            // Each branch makes one a0 call with its own constant, so the sequence Y, a0, q, q is
            // the same whichever branch runs.
            if (editing) {
                composer.a0(-549919081)
                val icon = H_2.n(M5.a_2.h, composer)
                val iconModifier = D.d_2.y(s0.f_2.b(base, J.g_2.a), padding, 0.0f, 0.0f, 0.0f, 14)
                val iconClickChanged = composer.h(viewModel) or (indexBits == 256)
                var onIconClick = composer.M()
                if (iconClickChanged || onIconClick === empty) {
                    onIconClick = IconAction(viewModel, index, 0)
                    composer.k0(onIconClick)
                }
                Y0_2.a(
                    icon,
                    y_2.g(iconModifier, false, null, onIconClick as () -> Unit, 15),
                    (composer.j(W.e0_2.a) as d0_2).d(),
                    composer,
                    56,
                    0,
                )
            } else {
                composer.a0(-563357023)
            }
            composer.q(false)
            composer.q(false)
        } else {
            composer.U()
        }
    }
}
