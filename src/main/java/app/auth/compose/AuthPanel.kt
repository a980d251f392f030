/*
 * Renders one selectable item inside a box, animating its alpha and scale according to whether its
 * state equals the selected one. Invoke follows the composer's skip protocol: it derives change
 * flags for the content, skips the whole group when nothing changed, and otherwise remembers two
 * animators plus the effects that drive them. A remembered AuthCallbacks in mode 0 is handed to
 * the alpha effect; the scale and alpha values then feed a graphics layer and semantics modifier,
 * and the box node is emitted in a fixed order before the content lambda runs inside it.
 */
package app.auth.compose

import animation.ComposeAnimator
import animation.ComposeColors
import animation.ComposeSetter
import animation.ComposeSpec
import foundation.ComposeAlignment
import functions.ComposeEffect
import functions.ContentCallback
import functions.ContentLambda
import functions.ContentProvider
import graphics.ColorDefaults
import graphics.ComposeFilter
import graphics.OriginDefaults
import node.ComposeNodeHolder
import runtime.ComposerScope
import runtime.ComposerWriter
import runtime.EmptyValue
import semantics.ModifierFilter
import ui.AlignmentHolder
import ui.ModifierCompanion
import ui.ModifierHolder
import util.CacheIntervalTicker

/**
 * Wraps content in a box whose alpha and scale are animated depending on
 * whether [currentState] is the selected [previousState].
 */
class AuthPanel(
    val currentState: AuthState,
    val previousState: AuthState,
    val items: ArrayList<Any?>,
    val listener: AuthHolder,
    val title: String,
) : ContentLambda {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val p1 = p1 as ComposeEffect
        val p2 = p2 as ComposerScope
        var p3 = p3 as Int
        // When the caller supplied no change bits for the content, they are computed here: 4 if it
        // changed and 2 if not.
        if ((p3 and 6) == 0) {
            p3 = p3 or if (p2.changed(p1)) 4 else 2
        }
        if (!p2.shouldExecute(p3 and 1, (p3 and 19) != 18)) {
            p2.skipToGroupEnd()
            return Unit
        }
        val currentState = currentState
        val counterText = currentState == previousState
        // A selected item fades over 150 ms and an unselected one over 75 ms.
        val fadeDurationMs = if (counterText) 150 else 75
        // Delay applies only when the selected state has more than one non-null item.
        val fadeDelayMs = if (counterText) { val paneDisplayModes = ArrayList<Any>(items.size); val it = items.iterator(); for (element in it) { if (element != null) { paneDisplayModes.add(element) } }; if (paneDisplayModes.size == 1) { 0 } else { 75 } } else { 0 }
        // For example, items [x, null] give a delay of 0 ms, while [x, y] or an empty list give 75
        // ms; the scale spec below uses the same duration and delay.
        val spec = ComposeSpec(fadeDurationMs, fadeDelayMs, ComposeColors.alphaEasing)
        val h = p2.changed(currentState)
        val d = listener
        val zipWithPrevious = h or p2.changed(d)
        var value = p2.rememberedValue()
        val other = EmptyValue.sentinel
        // Re-created whenever the state or the listener changes, so the callback always holds the
        // latest pair.
        if (zipWithPrevious || value === other) { val contentSignature = AuthCallbacks(0, currentState, d); p2.updateRememberedValue(contentSignature); value = contentSignature }
        val carNumberValue = value as ContentProvider
        var isSecondaryAccount = p2.rememberedValue()
        // Remembered once and never rebuilt: it starts at 1 when not selected and at 0 when
        // selected, and the effect then animates it from there.
        if (isSecondaryAccount === other) { val sessionInfo = ComposeSetter.create(if (!counterText) 1f else 0f); p2.updateRememberedValue(sessionInfo); isSecondaryAccount = sessionInfo }
        val transition = isSecondaryAccount as ComposeAnimator
        var g = p2.changed(transition) or p2.changedFlag(counterText)
        val backgroundColor = g or p2.changed(spec)
        val accountSlotId = p2.changedInstance(carNumberValue)
        val card = backgroundColor or accountSlotId
        var signature = p2.rememberedValue()
        // Rebuilt when the animator, the selection flag, the spec or the callback instance
        // changes; the effect is keyed on the selection flag, so it restarts only when selection
        // flips.
        if (card || signature === other) { val valueType = AuthEffect(transition, counterText, spec, carNumberValue, null); p2.updateRememberedValue(valueType); signature = valueType }
        ComposerWriter.launchEffect(p2, counterText, signature as ComposeEffect)
        val value2 = transition.valueState
        val colorToInt = ComposeColors.scaleEasing
        val highlightedIds = ComposeSpec(fadeDurationMs, fadeDelayMs, colorToInt)
        var m = p2.rememberedValue()
        // Scale starts at 0.8 for the selected item and at 1 otherwise.
        if (m === other) { val textSizeMm = ComposeSetter.create(if (counterText) 0.8f else 1f); p2.updateRememberedValue(textSizeMm); m = textSizeMm }
        val totalSteps = m as ComposeAnimator
        val p4 = p2.changed(totalSteps) or p2.changedFlag(counterText) or p2.changed(highlightedIds)
        var u = p2.rememberedValue()
        if (p4 || u === other) { val c = AuthEffectSecondary(totalSteps, counterText, highlightedIds, null); p2.updateRememberedValue(c); u = c }
        ComposerWriter.launchEffect(p2, counterText, u as ComposeEffect)
        val value3 = totalSteps.valueState
        val currentWidth: Float = (value3.current.value as Number).toFloat()
        val height: Float = (value3.current.value as Number).toFloat()
        // The first two layer arguments both come from the scale animator and the third from the
        // alpha animator.
        val baseFontSize: Float = (value2.current.value as Number).toFloat()
        val l = OriginDefaults.defaultOrigin
        val modifier = ModifierCompanion.empty
        val z = ColorDefaults.shadowColor
        val modifier2 = ComposeFilter.layer(modifier, currentWidth, height, baseFontSize, l, ComposeFilter.defaultShape, false, z, z)
        g = p2.changedFlag(counterText) or p2.changedInstance(title) or p2.changed(currentState)
        var secondaryAccountSlotId = p2.rememberedValue()
        // Semantics are rebuilt when the selection, the title or the state changes, so what they
        // report stays in step with the display.
        if (g || secondaryAccountSlotId === other) { val key5 = AuthSemantics(0, title, currentState, counterText); p2.updateRememberedValue(key5); secondaryAccountSlotId = key5 }
        val cityWardValue = ModifierFilter.withSemantics(modifier2, false, secondaryAccountSlotId as ContentCallback)
        val companion = AlignmentHolder.defaultAlignment
        val e = ComposeAlignment.boxPolicy(companion, false)
        val compositionLocalMap = ComposerWriter.currentHash(p2)
        val p5 = p2.currentLocals()
        val f = ModifierHolder.materialize(p2, cityWardValue)
        val companion2 = ComposeNodeHolder.factory
        p2.startReusableNode()
        // Creates a new node while inserting and reuses the existing one otherwise; the setters
        // below then apply to that node.
        if (p2.inserting) { p2.createNode(companion2) } else { p2.useNode() }
        ComposerWriter.setNodeValue(p2, e, ComposeNodeHolder.measurePolicySetter)
        ComposerWriter.setNodeValue(p2, p5, ComposeNodeHolder.localsSetter)
        val companion4 = ComposeNodeHolder.hashSetter
        val state = p2.inserting
        // The hash setter runs only on insertion or when the remembered hash differs, which avoids
        // redundant updates.
        if (state || p2.rememberedValue() != compositionLocalMap) { CacheIntervalTicker.updateHash(compositionLocalMap, p2, compositionLocalMap, companion4) }
        ComposerWriter.setNodeValue(p2, f, ComposeNodeHolder.modifierSetter)
        // The content runs inside the node before it is closed, and receives only the content bits
        // of the change flags.
        p1.invoke(p2, p3 and 14)
        p2.endNode(true)
        return Unit
    }
}
