/*
 * A single Function0 whose invoke switches on kind and treats the untyped slots first, second and
 * third as that action's arguments. Kinds 0 to 10 each cast the slots to fixed types. Any other
 * kind releases first and decrements a packed counter. The secondary constructor fixes kind 8, so
 * it always builds a bottom sheet controller. Kind 0 is the callback that scopeCoroutine hands to
 * the scroll animation: it settles bring-into-view requests and recomputes the scroll delta.
 */
package app.core

import cardsets.CardSetsViewModel
import cardsetsstate.SearchState
import cardsetsui.requestSearchFocus
import checks.throwIllegalState
import definitions.DefinitionItem
import app.definitions.DefinitionsViewModel
import focus.FocusHandle
import geometry.Bounds
import groupwalk.collectFrames
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.LayoutCoords
import listitems.ListItem
import locks.PackedCounter
import locks.Releasable
import motion.MotionSpec
import motion.TweenMotion
import panes.PaneTarget
import paneutil.isNeutral
import providers.BoundsSource
import registry.Registration
import relocation.RelocationNode
import runtime.Anchor
import runtime.GroupReader
import runtime.MutableIntValue
import runtime.MutableValue
import runtime.ObservableValue
import runtime.ReadableValue
import settings.SettingsViewModel
import settingsui.LogFile
import settingsui.shareLogFile
import sheets.BottomSheetController
import sheets.SheetPosition
import sourceinfo.SourceContext
import states.DerivedValue
import styling.ResolvedStyle
import styling.StyleScope
import styling.StyleSource
import styling.StyleSpec
import tags.CardSetTag
import theming.Palette
import theming.PaletteStyle
import tracing.Trace
import tracing.TraceFrame
import uiutil.paramsOf
import uiutil.releaseFocus
import units.ScreenDensity

/**
 * Callers must pass slot values whose runtime types match what the chosen kind casts them to, or
 * invoke throws ClassCastException.
 */
class OwnerScope(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * Keeps the arguments in slot order and selects kind 8, which builds a BottomSheetController
     * that starts Hidden.
     */
    constructor(
        density: ScreenDensity,
        confirmValueChange: (SheetPosition) -> Boolean,
        animationSpec: TweenMotion,
    ) : this(density, confirmValueChange, animationSpec, 8)

    /**
     * Kinds 1, 2, 8 and 10 return the value they build (kind 2 may return null); every other kind
     * returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Resumes bring-into-view requests that no longer need scrolling, ends focus tracking once
        // the focus is visible, then stores a fresh scroll delta in the animation state.
        0 -> {
            val scope = first as ViewportNode
            val c2 = second as ScrollAnimationState
            val f = third as ScrollSpec
            val s = scope.requests
            // The loop stops at the first request from the top whose bounds are non-null and not
            // visible, so requests below it stay pending even if they are visible.
            while (true) {
                val vector = s.items
                if (vector.size == 0) {
                    break
                }
                // Pop requests from the top while their bounds are gone or already visible.
                val topEntry = vector.last().bounds.invoke()
                if (topEntry != null && !scope.isVisible(topEntry)) {
                    break
                }
                // The request is removed from the stack before its continuation resumes, so this
                // loop never resumes the same request twice.
                s.items.removeAt(s.items.size - 1).continuation.resume(Unit)
            }

            // Focus tracking ends only when the focused bounds exist and are visible; null bounds
            // leave it on.
            if (scope.trackingFocus) {
                val parent = scope.focusedBounds.invoke()
                if (parent != null && scope.isVisible(parent)) {
                    scope.trackingFocus = false
                }
            }

            // Passes 0L where scopeCoroutine passes its starting offset.
            c2.value = scope.scrollDelta(f, 0L)
            Unit
        }

        // Reads the current StyleSpec from first and pairs it with the palette from the scope's
        // theme state; the theme state must be a DerivedValue or the cast throws.
        1 -> {
            val content = first as ObservableValue<*>
            val velocity = second as StyleScope
            val style = third as StyleSource
            val contextualStyle = content.value as StyleSpec

            val newStyle = PaletteStyle((velocity.config.themeState as DerivedValue<*>).value as Palette, contextualStyle)

            ResolvedStyle(velocity, contextualStyle, style, newStyle)
        }

        // Returns the child's bounds shifted by the negated offset that the viewport would scroll
        // to show them, or null when boundsFor finds none.
        2 -> {
            val node = first as RelocationNode
            val bounds = node.boundsFor(second as LayoutCoords, third as BoundsSource)
            if (bounds != null) {
                val viewport = node.viewport
                // A zero packed viewport size is rejected, since the message says the requester is
                // being used before parents are placed.
                if (viewport.viewportSize == 0L) {
                    throwIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // The xor flips the sign bit of both packed float halves, negating the offset.
                bounds.translate(
                    viewport.bringIntoViewOffset(bounds, viewport.viewportSize, 0L) xor (Long.MIN_VALUE or 0x8000_0000L),
                )
            } else {
                null
            }
        }

        // Starts requestSearchFocus in a new coroutine on the given scope and returns at once,
        // without waiting for it.
        3 -> {
            val window = first as CoroutineScope
            val channel = second as CardSetsViewModel
            val cont = third as FocusHandle
            window.launch { requestSearchFocus(channel, cont) }
            Unit
        }

        // An empty query only drops focus. A null or non-empty query is logged and then searched.
        4 -> {
            val cont = first as FocusHandle
            val channel = second as CardSetsViewModel
            val query = third as MutableValue<SearchState>
            val current = query.value.query
            if (current != null && current.length == 0) {
                releaseFocus(cont)
            } else {
                // A null query is reported and searched as the empty string.
                val q = query.value.query ?: ""
                val analytics = channel.analytics
                // Only non-null parameters are reported.
                val params = LinkedHashMap<String, Any>()
                for ((key, value) in paramsOf("query", q)) {
                    if (value != null) {
                        params[key] = value
                    }
                }
                logEvent("CardSets.search", params, null, analytics)

                channel.search(q)
            }
            Unit
        }

        // Counts the click and logs an event with no parameters. It then searches for the tag as a
        // hashtag followed by a space: a tag named sets gives the query "#sets ".
        5 -> {
            val counter = first as MutableIntValue
            val viewModel = second as CardSetsViewModel
            val tag = third as CardSetTag
            counter.count = counter.count + 1
            logEvent("CardSets.onCardSetTagClicked", LinkedHashMap<String, Any>(), null, viewModel.analytics)
            viewModel.search("#${tag.name} ")
            Unit
        }

        // Logs the event and opens card sets through the navigator if one is set. It then hides
        // the view, even when there is no navigator.
        6 -> {
            val viewModel = first as DefinitionsViewModel
            val entry = second as ListItem
            val visible = third as MutableValue<Boolean>
            // The entry must be a DefinitionItem, or this cast throws.
            val item = entry as DefinitionItem
            logEvent("Definitions.openCardSets", LinkedHashMap<String, Any>(), null, viewModel.analytics)
            viewModel.navigator?.openCardSets()
            visible.value = false
            Unit
        }

        // Applies the current text as the query, then releases focus.
        7 -> {
            val viewModel = first as DefinitionsViewModel
            val state = second as ReadableValue<String>
            val cont = third as FocusHandle
            applyQuery(viewModel, state.value)
            releaseFocus(cont)
            Unit
        }

        // The kind that the secondary constructor selects; the sheet starts Hidden.
        8 -> {
            BottomSheetController(
                SheetPosition.Hidden,
                first as ScreenDensity,
                second as (SheetPosition) -> Boolean,
                third as MotionSpec,
            )
        }

        // Keys the map by second. A neutral direction removes the key; any other direction stores
        // a copy of the target with its last field set to null. Both paths assign a new map and
        // leave the old one unchanged.
        9 -> {
            val item = first as PaneTarget
            val onResult = third as MutableValue<Map<Any?, PaneTarget>>
            if (isNeutral(item.direction)) {
                val map = onResult.value.toMutableMap()
                map.remove(second)
                onResult.value = map.toMap()
            } else {
                val value = onResult.value
                onResult.value = value + Pair(second, PaneTarget(item.child, item.direction, item.active, null))
            }
            Unit
        }

        10 -> {
            val block = first as Anchor?
            val state = second as GroupReader
            val cont = third as SourceContext
            if (block != null) {
                // The argument is the anchor's index minus the current group; for example, index
                // 12 with current group 5 skips by 7.
                state.skip(state.indexOf(block) - state.currentGroup)
            }

            val keys = collectFrames(state, null, state.currentGroup, null)

            val last = keys.lastOrNull() as TraceFrame?
            val key = last?.key

            // With a null key, framesFor receives null and its frames are appended unchanged.
            var pages: List<Any?> = cont.framesFor(key)
            if (key != null && pages.isNotEmpty()) {
                // Replace the first frame with one that carries the key of the last collected frame.
                val head = pages.first() as TraceFrame
                val rest = pages.drop(1)
                pages = listOf(TraceFrame(head.groupKey, null, key)) + rest
            }
            // Collected frames come first, followed by the context's frames.
            Trace(keys + pages)
        }

        // kind 11, a log file's share from the settings, is app.core.LogFileShare

        else -> {
            (first as Releasable).release()
            // Any kind other than 0 to 10 lands here: it first releases the object in first, then
            // decrements the registration's counter.
            val registration = second as Registration
            val slot = third as Ref.IntRef
            val counter = registration.state as PackedCounter
            val id = slot.element
            // Decrement only while the 4-bit tag stored at bit 27 still matches id.
            var current: Int
            // Retries until compareAndSet succeeds against the value just read; if the tag
            // differs, the same value is written back. Example: id 3 and a counter of (3 shl 27)
            // or 5 ends as (3 shl 27) or 4.
            do {
                current = counter.get()
            } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == id) current - 1 else current))
            Unit
        }
    }
}
