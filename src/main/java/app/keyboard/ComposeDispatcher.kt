/*
 * Routes one three-argument lambda to one of ten branches chosen by the constructor's mode, so a
 * single class can serve as many composable bodies and callbacks. Most branches cast the second
 * argument to ComposerScope and either emit content (a text field slot, a layout base or a
 * coloured spacer) or skip to the group end when shouldExecute returns false. Mode 0 builds a
 * themed draw modifier, mode 6 picks an animation spec for an input-phase transition, mode 7
 * builds a back handler and mode 8 forwards a change to a listener. Arguments are cast without
 * checks, so each caller must pass the types its mode expects.
 */
package app.keyboard

import app.animation.DelayedTimedSpec
import app.animation.TransitionSegment
import app.animation.snapSpec
import app.animation.standardEasing
import app.animation.timedSpec
import app.backgesture.BackEventHandler
import app.compose.helpers.ComposerScope
import app.compose.helpers.EmptyValue
import app.compose.helpers.LazySerializerSource
import app.compose.helpers.ModifierCompanion
import app.easing.Easing
import app.functions.Callback
import app.functions.ContentLambda
import app.functions.Filter
import app.graphics.ColorDrawCallback
import app.graphics.drawWith
import app.layout.BorderProps
import app.layout.ColorSpace
import app.layout.Fillers
import app.layout.FullWidth
import app.layout.LayoutModifiers
import app.layout.Padding
import app.layout.SizeModifiers
import app.layout.Spacer
import app.material.BaseLayoutState
import app.material.InputPhase
import app.material.TextFieldSlot
import app.material.composeLayoutBase
import app.prefs.ExpressionEvaluator
import app.prefs.PrefsViewModel
import app.settings.AppearanceSettings
import app.theme.LocalThemeColors
import app.theme.ThemeColors

class ComposeDispatcher(val mode: Int) : ContentLambda {
    override fun dispatch(first: Any?, second: Any?, third: Any?): Any?  {
        if (mode == 0) {
            val p = first as Filter
            val r = second as ComposerScope
            // This startGroup is paired with the endGroup before the return, which keeps the group
            // structure balanced.
            r.startGroup(-2126899193)
            val color = (r.consume(LocalThemeColors) as ThemeColors).color
            val changed = r.changed(color)
            var remembered = r.rememberedValue()
            // The draw callback is rebuilt only when the theme colour changed or nothing has been
            // remembered yet. Otherwise the same callback instance is reused across recompositions
            // with an unchanged colour.
            if (changed || remembered === EmptyValue) {
                remembered = ColorDrawCallback(color, 1)
                r.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val callback = remembered as Callback<Any>
            val result = p.then(drawWith(ModifierCompanion, callback))
            r.endGroup(false)
            return result
        } else if (mode == 1) {
            val r = second as ComposerScope; val v = third as Int;
            // No content is emitted here. When shouldExecute returns false the rest of the group
            // is skipped, and otherwise the call only returns Unit.
            if (!r.shouldExecute(v and 1, v and 0x11 != 16)) r.skipToGroupEnd();
            return Unit
        } else if (mode == 2) {
            val r = second as ComposerScope; val v = third as Int;
            if (!r.shouldExecute(v and 1, v and 0x11 != 16)) r.skipToGroupEnd();
            return Unit
        } else if (mode == 3) {
            val b1 = first as LazySerializerSource; val r = second as ComposerScope
            var v = third as Int
            // If neither bit of 6 is set in v, this records whether b1 changed: 4 when
            // changedValue reports a change and 2 otherwise. For example, v = 0 with a changed b1
            // becomes 4, and v and 0xe then passes 4 on to TextFieldSlot.
            if (v and 6 == 0) v = v or (if (r.changedValue(b1)) 4 else 2)
            if (r.shouldExecute(v and 1, v and 0x13 != 18)) TextFieldSlot(b1, null, null, r, v and 0xe, 6)
            else r.skipToGroupEnd()
            return Unit
        } else if (mode == 4) {
            val b1 = first as LazySerializerSource; val r = second as ComposerScope
            var v = third as Int
            if (v and 6 == 0) v = v or (if (r.changedValue(b1)) 4 else 2)
            if (r.shouldExecute(v and 1, v and 0x13 != 18)) TextFieldSlot(b1, null, null, r, v and 0xe, 6)
            else r.skipToGroupEnd()
            return Unit
        } else if (mode == 5) {
            val b1 = first as BaseLayoutState; val r = second as ComposerScope
            var v = third as Int
            // Bit 8 of v chooses the comparison: when it is clear, changedValue is used, and when
            // it is set, changedInstance is used. The result then sets 4 or 2 as in the text-field
            // branches.
            if (v and 6 == 0) v = v or (if (if (v and 8 == 0) r.changedValue(b1) else r.changedInstance(b1)) 4 else 2)
            if (r.shouldExecute(v and 1, v and 0x13 != 18)) composeLayoutBase(b1, null, null, 0L, 0L, 0L, 0.0f, r, v and 0xe)
            else r.skipToGroupEnd()
            return Unit
        } else if (mode == 6) {
            val segment = first as TransitionSegment
            val r = second as ComposerScope
            r.startGroup(1849239065)
            val focused = InputPhase.Focused
            val unfocusedEmpty = InputPhase.UnfocusedEmpty
            // The first match wins. Focused to UnfocusedEmpty gets a timed spec with standard
            // easing, while UnfocusedEmpty to Focused and UnfocusedNotEmpty to UnfocusedEmpty
            // reach the delayed timed spec. Every other transition, such as Focused to
            // UnfocusedNotEmpty, snaps.
            val spec: Any = if (segment.isTransition(focused, unfocusedEmpty)) {
                timedSpec(67, 2, standardEasing)
            } else if (!segment.isTransition(unfocusedEmpty, focused) && !segment.isTransition(InputPhase.UnfocusedNotEmpty, unfocusedEmpty)) {
                snapSpec(7, null)
            } else {
                val easing: Easing = standardEasing
                DelayedTimedSpec(83, 67, easing)
            }
            r.endGroup(false)
            return spec
        } else if (mode == 7) {
            return BackEventHandler(first as AppearanceSettings);
        } else if (mode == 8) {
            val event = first as ExpressionEvaluator
            val newState = second as PrefsViewModel
            val oldState = third as PrefsViewModel
            // The listener receives the new state's value first and the old state's value second.
            event.onChange.invoke(newState.value, oldState.value)
            return Unit
        } else {
            var v = third as Int
            val r = second as ComposerScope; val b = first as BorderProps
            if (v and 6 == 0) v = v or (if (r.changedValue(b)) 4 else 2)
            // Emits a Spacer whose modifier chain adds FullWidth and is coloured with b.color. The
            // flag handling above matches the text-field branches.
            if (r.shouldExecute(v and 1, v and 0x13 != 18)) Spacer(LayoutModifiers(Padding(SizeModifiers(ModifierCompanion, 0f, Fillers.inset, 1).then(FullWidth), Fillers.thickness), b.color, ColorSpace.standard), r, 0)
            else r.skipToGroupEnd()
            return Unit
        }
    }
}
