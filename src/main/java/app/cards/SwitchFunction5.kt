/*
 * Dispatches a five-argument call on variant. Variant 0 builds a CardSetInfo, 1 forwards all five
 * arguments to a new ProcessTextLauncher, and any other variant renders CardComposable with change
 * tracking through a ComposerScope. Arguments arrive untyped and are cast in each branch, so a
 * wrong type fails with a cast exception.
 */
package app.cards

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.ui.text.TextRange
import composables.CardComposable
import composer.ComposerScope
import model.CardSetInfo
import uimodifier.ComposeModifier
import uistate.ComposeState

class SwitchFunction5(val variant: Int) : (Any?, Any?, Any?, Any?, Any?) -> Any? {
	override fun invoke(
		p1: Any?,
		p2: Any?,
		p3: Any?,
		p4: Any?,
		p5: Any?,
	): Any? {
		when (variant) {
			0 -> {
				val card_id = p1 as Long
				val name = p2 as String
				val creationDate = p3 as Long
				val date = p4 as String?
				val need_sync = p5 as Boolean
				// CardSetInfo takes p1, p2, p3 and p5 in that order, and p5 must be a non-null
				// Boolean.
				return CardSetInfo(card_id, name, creationDate, need_sync)
			}

			1 -> return ProcessTextLauncher()(p1, p2, p3, p4, p5)

			2 -> {
				val card = p1 as ComposeState
				val m = p2 as ComposeModifier
				val onEvent = p3 as () -> Unit
				val composer = p4 as ComposerScope
				val changed = p5 as Int

				// Collect the change flags of the three arguments before deciding whether to recompose
				var h = changed
				// Each argument has a slot in changed: mask 6 for card, 48 for m and 384 for
				// onEvent. An empty slot is filled with its changed bit (4, 0x20, 0x100) or its
				// same bit (2, 0x10, 0x80), and bit 8 for card or 0x40 for m picks changedInstance
				// over changed.
				if ((changed and 6) == 0) {
					h = h or (if ((changed and 8) == 0)
						(if (composer.changed(card)) 4 else 2)
					else
						(if (composer.changedInstance(card)) 4 else 2))
				}
				if ((changed and 48) == 0) {
					h = h or (if ((changed and 0x40) == 0)
						(if (composer.changed(m)) 0x20 else 0x10)
					else
						(if (composer.changedInstance(m)) 0x20 else 0x10))
				}
				if ((changed and 384) == 0) {
					h = h or (if (composer.changedInstance(onEvent)) 0x100 else 0x80)
				}

				// With changed = 0 and nothing changed, h = 2 | 0x10 | 0x80 = 146. Since 146 and
				// 1171 is 146, not 1170, the second argument is true. It is false only when all
				// three same bits and 1024 are set and bit 0 is clear, as when changed = 1024
				// gives h = 1170. render gets h and 1022, which drops bit 0 and every bit from
				// 1024 up.
				if (composer.shouldExecute(h and 1, (h and 1171) != 1170)) {
					CardComposable.render(card, m, onEvent, composer, h and 1022)
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}

			else -> {
				val card = p1 as ComposeState
				val m = p2 as ComposeModifier
				val onEvent = p3 as () -> Unit
				val composer = p4 as ComposerScope
				val changed = p5 as Int

				// Collect the change flags of the three arguments before deciding whether to recompose
				var h = changed
				if ((changed and 6) == 0) {
					h = h or (if ((changed and 8) == 0)
						(if (composer.changed(card)) 4 else 2)
					else
						(if (composer.changedInstance(card)) 4 else 2))
				}
				if ((changed and 48) == 0) {
					h = h or (if ((changed and 0x40) == 0)
						(if (composer.changed(m)) 0x20 else 0x10)
					else
						(if (composer.changedInstance(m)) 0x20 else 0x10))
				}
				if ((changed and 384) == 0) {
					h = h or (if (composer.changedInstance(onEvent)) 0x100 else 0x80)
				}

				// Same decision as in the variant 2 branch, with the same bit values.
				if (composer.shouldExecute(h and 1, (h and 1171) != 1170)) {
					CardComposable.render(card, m, onEvent, composer, h and 1022)
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}
		}
	}
}
