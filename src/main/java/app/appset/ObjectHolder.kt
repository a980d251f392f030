/*
 * Bundles many unrelated helpers into one class. Its two untyped slots, first and second, are read
 * as different types depending on which constructor built the instance, and kind records that
 * choice for toString. Each method casts first and second to the types that one particular
 * constructor stored, so calling it on an instance built another way fails at the cast. The groups
 * are: a text accumulator (append, value, reset, hasData and toString for kind 13); a
 * paused-precomposition handle over a subcomposition state and a slot id; view-to-window matrix
 * math; extended button sizing; and JSON, drag, emoji, binder and extractor delegates. The
 * companion adds a preference write and a recursive global-position dispatch over a layout tree.
 */
package app.appset

import android.animation.Animator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Parcel
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.view.animation.Animation
import android.widget.EditText
import androidx.collection.MutableObjectIntMap
import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.graphics.Insets
import app.cash.sqldelight.Query
import cards.CardRepository
import cards.CardSetMappers
import cards.CardSetSavedJob
import collection.MultiValueMaps
import collection.MutableVector
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import common.CardSetInsertTransaction
import common.DelegatingDragScope
import common.DragTarget
import config.Dependency
import datetime.DateTimeFormatException
import datetime.DateTimeStrings
import datetime.Instant
import datetime.InstantParseResult
import dragging.DragController
import emoji.EmojiProcessCallback
import emoji.TypefaceEmojiRasterizer
import emoji.TypefaceEmojiSpan
import emoji.UnprecomputeTextOnModificationSpannable
import emojiviews.EmojiEditableFactory
import emojiviews.EmojiTextWatcher
import events.EventSource
import events.StartEvent
import extractor.Extractor
import fab.ExtendedFabSize
import fab.WrapContentSize
import app.database3.CardSetQuery
import functions.CardSetQueryLambda
import functions.EditCommandDescriber
import functions.UpdateCardSetBinder
import graphics.MatrixConversions
import graphics.MatrixOps
import java.lang.reflect.Constructor
import java.net.ProtocolException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import json.BaseAdapter
import json.JsonAdapter
import json.JsonReader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import layout.LayoutNodeSubcompositionsState
import layout.MeasurePolicy
import layout.NodeState
import layout.PausedPrecomposition
import layout.PrecomposedSlotHandle
import layout.SlotIdsSet
import layout.SubcomposeSlotReusePolicy
import lazy.LazyLayoutItemContentFactory
import mapping.MapperAdapter
import metadata.MetadataHolder
import metadata.MetadataOptions
import model.CardSet
import node.DelegatableNodes
import node.DelegatingNode
import node.GlobalPositionAwareModifierNode
import node.LayoutNode
import node.LayoutState
import platform.CalculateMatrixToWindow
import platform.MatrixMath
import predicates.KeyMatcher
import request.ServiceRequest
import runtime.SlotWriter
import scheduling.PeriodicTask
import serialization.JsonWriter
import service.ParcelHelper
import service.ServiceApi
import service.ServiceCallback
import service.ServiceClient
import service.ServiceProxy
import strings.StringUtil
import support.ConstructorSupplier
import support.ShouldPauseCallback
import tasks.TaskCompletionSource
import tooling.StackTraceSource
import traces.GroupTraces
import ui.ModifierNode

/**
 * Holds two values whose meaning depends on [kind].
 */
@Suppress("UNCHECKED_CAST")
class ObjectHolder(val kind: Int, var first: Any?, var second: Any?) :
    JsonAdapter, PausedPrecomposition, InstantParseResult, service.RemoteCall, SubcomposeSlotReusePolicy,
    CalculateMatrixToWindow, DragTarget, EmojiProcessCallback, StackTraceSource, ExtendedFabSize {

    /**
     * Static helpers for app set ID storage and for position callbacks over a LayoutNode tree.
     */
    companion object {
        @JvmField
        var instance: ObjectHolder? = null

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            // Both storage helpers open the same named preferences file in mode 0, so a time
            // written by recordLastUsedTime is visible to any reader of that file name.
            return context.getSharedPreferences("app_set_id_storage", 0)
        }

        @JvmStatic
        @Throws(AppSetStorageException::class)
        fun recordLastUsedTime(context: Context) {
            val preferences = getPreferences(context)
            val currentTimeMillis = System.currentTimeMillis()
            // commit writes synchronously and returns false on failure. That failure is logged and
            // then raised as an AppSetStorageException, so callers cannot assume the time was
            // saved unless the call returns normally.
            if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
                Log.e("AppSet", "Failed to store app set ID last used time for App " + context.packageName)
                throw AppSetStorageException("Failed to store the app set ID last used time.")
            }
        }

        @JvmStatic
        fun dispatchHierarchy(layoutNode: LayoutNode) {
            // A node whose globalPositionAwareCount is zero is skipped together with all its
            // children. A position-aware node deep in the tree is therefore reached only if every
            // ancestor has a count above zero.
            if (layoutNode.globalPositionAwareCount > 0) {
                // Callbacks fire only for a node that is idle, has no pending layout or measure,
                // is not deactivated and is placed. If any of these fails, the node's own
                // callbacks are skipped, but its children are still visited below.
                if (layoutNode.layoutDelegate.layoutState == LayoutState.Idle && !layoutNode.layoutPending &&
                    !layoutNode.measurePending && !layoutNode.isDeactivated && layoutNode.isPlaced
                ) {
                    // 0x100 marks nodes that observe their global position
                    var node: ModifierNode? = layoutNode.nodes.head
                    // The head's aggregate set covers the whole chain, so a zero bit there skips
                    // the walk entirely. node!! assumes the chain always has a head.
                    if ((node!!.aggregateChildKindSet and 0x100) != 0) {
                        while (node != null) {
                            // current starts at a matching chain node and walks that node's
                            // delegate tree depth-first. stack is allocated only when some node
                            // has more than one matching delegate.
                            if ((node.kindSet and 0x100) != 0) {
                                var current: ModifierNode? = node
                                var stack: MutableVector<ModifierNode?>? = null
                                while (current != null) {
                                    if (current is GlobalPositionAwareModifierNode) {
                                        // A position-aware node gets the coordinator for the same
                                        // kind bit (256 equals 0x100), and its delegates are not
                                        // searched.
                                        current.onGloballyPositioned(DelegatableNodes.requireCoordinator(current, 256))
                                    } else if ((current.kindSet and 0x100) != 0 && current is DelegatingNode) {
                                        var delegate: ModifierNode? = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x100) != 0) {
                                                // With exactly one matching delegate, the walk steps
                                                // straight into it without using the stack. A second
                                                // match pushes both the held first match and the new
                                                // one. Example: matching delegates A, B and C leave
                                                // the stack holding A, B, C and current null.
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // A single match restarts the loop with that delegate as
                                        // current. Zero or several matches fall through to pop the
                                        // next pending node, and an empty or null stack ends the
                                        // inner walk.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = DelegatableNodes.pop(stack)
                                }
                            }
                            // The chain walk stops as soon as no later node carries the bit,
                            // rather than running to the tail.
                            if ((node.aggregateChildKindSet and 0x100) == 0) {
                                break
                            }
                            node = node.child
                        }
                    }
                }
                // The dispatch flag is cleared whether or not callbacks ran for this node. Each
                // child is then processed the same way, recursively.
                layoutNode.needsOnPositionedDispatch = false
                val children = layoutNode.children
                val content = children.content
                val size = children.size
                for (i in 0 until size) {
                    dispatchHierarchy(content[i] as LayoutNode)
                }
            }
        }
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    constructor(context: Context) : this(0, null, null) {
        val service = Executors.newSingleThreadScheduledExecutor()
        second = Executors.newSingleThreadExecutor()
        first = context
        // first and second are assigned before scheduling because the task has no initial delay
        // and may run at once against this object. After that it repeats every 86400 seconds,
        // which is one day.
        service.scheduleAtFixedRate(PeriodicTask(1, this), 0L, 86400L, TimeUnit.SECONDS)
    }

    /**
     * Kinds 19 and 23 get two empty containers each. Any other kind gets a 16-slot LayoutNode
     * vector in first and leaves second null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            19 -> {
                first = Rect()
                second = Rect()
            }
            23 -> {
                first = MutableScatterMap<Any, Any>()
                second = MutableScatterMap<Any, Any>()
            }
            else -> first = MutableVector(arrayOfNulls<LayoutNode>(16))
        }
    }

    /**
     * Kind 15 keeps the policy in snapshot state, so reads through measurePolicy are tracked and
     * writes to the state's value notify those readers.
     */
    constructor(layoutNode: LayoutNode, measurePolicy: MeasurePolicy) :
        this(15, layoutNode, mutableStateOf(measurePolicy))

    constructor(startEvent: StartEvent, source: EventSource) : this(29, startEvent, source)

    /**
     * Kind 6 pairs the item factory with a scratch count map that getSlotsToRetain clears and
     * refills on each call.
     */
    constructor(factory: LazyLayoutItemContentFactory) : this(6, factory, MutableObjectIntMap<Any?>())

    constructor(repository: CardRepository) : this(3, MutableSharedFlow<CardSet>(), repository)

    /**
     * Kind 24 holds either an Animation in first or an Animator in second; the other slot stays
     * null.
     */
    constructor(animation: Animation) : this(24, animation, null)

    constructor(animator: Animator) : this(24, null, animator)

    /**
     * Kind 12 stores the bounds as compat Insets, which toString prints as lower and upper.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(
        12,
        Insets.toCompatInsets(bounds.lowerBound),
        Insets.toCompatInsets(bounds.upperBound)
    )

    constructor(editText: EditText) : this(1, editText, null) {
        val textWatcher = EmojiTextWatcher(editText)
        second = textWatcher
        // The watcher is stored in second and attached to the field before the shared editable
        // factory is installed.
        editText.addTextChangedListener(textWatcher)
        // The unlocked check keeps the common path free of locking. The repeated check inside the
        // lock means two threads racing here build only one factory.
        if (EmojiEditableFactory.sInstance == null) {
            synchronized(EmojiEditableFactory.INSTANCE_LOCK) {
                if (EmojiEditableFactory.sInstance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // The class is looked up without being initialized. Its result is stored
                        // as a static on the factory class before sInstance is published.
                        EmojiEditableFactory.sWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class is optional
                    }
                    EmojiEditableFactory.sInstance = factory
                }
            }
        }
        // Every EditText set up through this constructor shares the same factory instance.
        editText.setEditableFactory(EmojiEditableFactory.sInstance)
    }

    constructor(dependency: Dependency) : this(5, null, dependency)

    /**
     * Kind 21 stores, in first, a scope built around the same controller; drag hands that scope to
     * each block.
     */
    constructor(controller: DragController) : this(21, DelegatingDragScope(1, controller), controller)

    constructor(fab: ExtendedFloatingActionButton, wrapContentSize: WrapContentSize) :
        this(28, wrapContentSize, fab)

    /**
     * Kind 7 starts with the not-found flag false, so getExtractor asks the supplier at least
     * once.
     */
    constructor(supplier: ConstructorSupplier) : this(7, supplier, AtomicBoolean(false))

    /**
     * Kind 8 carries a parse error message in first and the rejected input in second, for use by
     * toInstant.
     */
    constructor(input: CharSequence, error: String) : this(8, error, input)

    /**
     * Kind 17 stores a caller-provided scratch matrix that every transform step reuses, plus a
     * two-int buffer for window coordinates.
     */
    constructor(tmpMatrix: FloatArray) : this(17, tmpMatrix, IntArray(2))

    /**
     * Empties the accumulator. A builder of up to 8192 characters is cleared and returned to the
     * pool, while a longer one is just dropped, so this path never pools an oversized buffer.
     */
    fun reset() {
        val builder = second as StringBuilder?
        if (builder != null) {
            if (builder.length <= 8192) {
                builder.delete(0, builder.length)
                StringUtil.builderPool.release(builder)
            }
            second = null
        }
        first = null
    }

    fun transformMatrixToWindow(view: View, matrix: FloatArray) {
        // tmpMatrix is shared scratch space that each step resets before use. This is why the
        // recursive call can run first without disturbing the steps that follow it.
        val tmpMatrix = first as FloatArray
        val parent = view.parent
        if (parent is View) {
            // The parent's transform is accumulated first, so the chain is built from the root
            // down to this view. Each level then adds its negated scroll, its left/top offset and
            // its own matrix, in that order.
            transformMatrixToWindow(parent, matrix)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, scrollX, scrollY)
            MatrixMath.preTransform(matrix, tmpMatrix)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, left, top)
            MatrixMath.preTransform(matrix, tmpMatrix)
        } else {
            // At the root, whose parent is not a View, the window position comes from
            // getLocationInWindow rather than left/top. Example: a root at window (0, 24) scrolled
            // by (0, 10) adds a translation of (0, -10) and then one of (0, 24).
            val position = second as IntArray
            view.getLocationInWindow(position)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, scrollX, scrollY)
            MatrixMath.preTransform(matrix, tmpMatrix)
            val x = position[0].toFloat()
            val y = position[1].toFloat()
            MatrixOps.reset(tmpMatrix)
            MatrixOps.translate(tmpMatrix, x, y)
            MatrixMath.preTransform(matrix, tmpMatrix)
        }
        val viewMatrix = view.matrix
        // The view's own transform is folded in only when it is not the identity. An identity
        // matrix would leave the result unchanged anyway.
        if (!viewMatrix.isIdentity) {
            MatrixConversions.setFrom(viewMatrix, tmpMatrix)
            MatrixMath.preTransform(matrix, tmpMatrix)
        }
    }

    fun removeReference(key: runtime.ReferenceKey) {
        // For kind 23, second maps each key to either a single content reference or a
        // MutableObjectList of them. Each stored reference is passed to removeValueIf on first,
        // with a matcher built from the same key. A key that is absent from second changes
        // nothing.
        val map = first as MutableScatterMap<Any, Any>
        val removed = (second as MutableScatterMap<Any, Any>).remove(key)
        if (removed != null) {
            if (removed is MutableObjectList<*>) {
                removed.forEach { reference ->
                    MultiValueMaps.removeValueIf(map, reference as runtime.ContentReference, KeyMatcher(15, key))
                }
            } else {
                MultiValueMaps.removeValueIf(map, removed as runtime.ContentReference, KeyMatcher(15, key))
            }
        }
    }

    /**
     * Returns the accumulated text. If a builder is active, its content is frozen into first and
     * the builder is released, so later calls return the cached String without copying. Example:
     * append('a'), then append("bc"), then value() returns "abc" and leaves second null; an empty
     * holder returns "".
     */
    fun value(): String {
        val builder = second as StringBuilder?
        if (builder != null) {
            first = builder.toString()
            StringUtil.releaseBuilder(second as StringBuilder)
            second = null
            return first as String
        }
        val value = first as String?
        if (value != null) {
            return value
        }
        return ""
    }

    /**
     * Height for kind 28. An originalHeight of -1 fills the parent: the parent's height minus its
     * vertical padding and the button's vertical margins, e.g. 200 - (8+8) - (4+4) = 176.
     */
    override fun getHeight(): Int {
        val wrapView = (first as WrapContentSize).view
        val fab = second as ExtendedFloatingActionButton
        val originalHeight = fab.originalHeight
        if (originalHeight == -1) {
            // A parent that is not a View, or whose height is wrap-content (-2), falls back to the
            // measured height of the wrapped view. An originalHeight of 0 or -2 does the same, and
            // any other value is returned unchanged.
            if (fab.parent !is View) {
                return wrapView.measuredHeight
            }
            val parent = fab.parent as View
            val layoutParams = parent.layoutParams
            if (layoutParams != null && layoutParams.height == -2) {
                return wrapView.measuredHeight
            }
            val paddingTop = parent.paddingTop
            val padding = parent.paddingBottom + paddingTop
            val margin = if (fab.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginParams = fab.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.topMargin + marginParams.bottomMargin
            } else {
                0
            }
            return parent.height - margin - padding
        }
        if (originalHeight != 0 && originalHeight != -2) {
            return originalHeight
        }
        return wrapView.measuredHeight
    }

    /**
     * Sends the request as a one-way binder transaction with code 1, so the call returns without
     * waiting for a reply. Any outcome has to come back through the callback binder, which is
     * built from the api and the completion source.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val api = first as ServiceApi
        val source = completionSource as TaskCompletionSource
        val serviceClient = client as ServiceClient
        val callback = ServiceCallback(api, source)
        val proxy = serviceClient.service as ServiceProxy
        val request = second as ServiceRequest
        val options = MetadataOptions(-1, -1, 0, true)
        val metadata = MetadataHolder(options)
        val parcel = Parcel.obtain()
        // The receiving side reads a parcel in write order, so the token, callback, request and
        // metadata must stay in exactly this sequence.
        parcel.writeInterfaceToken(proxy.descriptor)
        parcel.writeStrongBinder(callback)
        ParcelHelper.writeParcelable(parcel, request)
        ParcelHelper.writeParcelable(parcel, metadata)
        proxy.transactOneway(parcel, 1)
    }

    /**
     * Finishes this slot's paused precomposition, if it has one, before returning a handle for the
     * slot id in second. A slot with no node state just gets the handle.
     */
    override fun apply(): PrecomposedSlotHandle {
        val state = first as LayoutNodeSubcompositionsState
        val nodeState = nodeState()
        if (nodeState != null) {
            state.applyPausedPrecomposition(nodeState, false)
        }
        return state.createPrecomposedSlotHandle(second)
    }

    /**
     * Falls back to the wrapped width when the parent is not a View or is itself wrap-content.
     * Otherwise the result is the parent's width minus its horizontal padding and the button's
     * side margins, e.g. 360 - (16+16) - (8+8) = 312.
     */
    override fun getWidth(): Int {
        val wrapContentSize = first as WrapContentSize
        val fab: View = second as ExtendedFloatingActionButton
        if (fab.parent !is View) {
            return wrapContentSize.getWidth()
        }
        val parent = fab.parent as View
        val layoutParams = parent.layoutParams
        if (layoutParams != null && layoutParams.width == -2) {
            return wrapContentSize.getWidth()
        }
        val paddingLeft = parent.paddingLeft
        val padding = parent.paddingRight + paddingLeft
        val margin = if (fab.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginParams = fab.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.leftMargin + marginParams.rightMargin
        } else {
            0
        }
        return parent.width - margin - padding
    }

    /**
     * Resumes this slot's paused composition and returns its result. A slot with no paused
     * composition, or one that is already complete, reports true at once.
     */
    override fun resume(shouldPause: ShouldPauseCallback): Boolean {
        val nodeState = nodeState()
        val pausedComposition = nodeState?.pausedComposition
        if (pausedComposition != null && !pausedComposition.isComplete()) {
            val state = first as LayoutNodeSubcompositionsState
            // Reads inside this block are not recorded by the snapshot. Remeasure requests on the
            // root are ignored only while resume runs, so requests raised while content composes
            // are not acted on.
            return Snapshot.withoutReadObservation {
                val root = state.root
                root.ignoreRemeasureRequests = true
                val result = pausedComposition.resume(shouldPause)
                root.ignoreRemeasureRequests = false
                result
            }
        }
        return true
    }

    override fun cancel() {
        val nodeState = nodeState()
        // Disposes the precomposed slot only while a paused composition exists; otherwise nothing
        // happens.
        if (nodeState?.pausedComposition != null) {
            (first as LayoutNodeSubcompositionsState).disposePrecomposedSlot(second)
        }
    }

    @Throws(ProtocolException::class)
    override fun fromJson(reader: JsonReader): Any? {
        // Decoding is left entirely to the wrapped adapter in first.
        return (first as BaseAdapter).fromJson(reader)
    }

    override fun getSlotsToRetain(slotIds: SlotIdsSet) {
        // The map is reset on each call so counts do not carry over. Example: with nine slots of
        // content type "row", the first seven seen are counted and kept, and the last two are
        // removed.
        val countPerType = second as MutableObjectIntMap<Any?>
        countPerType.clear()
        slotIds.set.forEach { slotId ->
            val type = (first as LazyLayoutItemContentFactory).getContentType(slotId)
            val currentCount = countPerType.getOrDefault(type, 0)
            // at most 7 slots of each content type are kept for reuse
            if (currentCount == 7) {
                slotIds.remove(slotId)
            } else {
                countPerType[type] = currentCount + 1
            }
        }
    }

    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val factory = first as LazyLayoutItemContentFactory
        // Two slots can share content only when the factory reports equal content types; two null
        // types count as equal.
        return factory.getContentType(slotId) == factory.getContentType(reusableSlotId)
    }

    override fun getResult(): Any? {
        // Stays null until handleEmoji has added at least one span.
        return first as UnprecomputeTextOnModificationSpannable?
    }

    override fun getPaddingEnd(): Int {
        return (second as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        (first as BaseAdapter).toJson(writer, value)
        // The writer's serializeNulls is set only when second holds a Boolean; a null leaves the
        // writer's setting as it was.
        val serializeNulls = second as Boolean?
        if (serializeNulls != null) {
            writer.serializeNulls = serializeNulls
        }
    }

    /**
     * Starting from the identity means the result holds only this view's path to the window, not
     * whatever the caller's array held before.
     */
    override fun calculateMatrixToWindow(view: View, matrix: FloatArray) {
        MatrixOps.reset(matrix)
        transformMatrixToWindow(view, matrix)
    }

    override fun stackTrace(offset: Int?): List<Any?> {
        // The trace from first always ends the list. When writer.parent is not negative, the trace
        // for that group is placed in front of it.
        val list = (first as StackTraceSource).stackTrace(null)
        val writer = second as SlotWriter
        val parent = writer.parent
        if (parent < 0) {
            return list
        }
        return GroupTraces.traceForGroup(writer, offset, parent, writer.dataIndex(writer.groups, parent)) + list
    }

    /**
     * Runs the block inside the controller's drag at the given priority, with the scope stored in
     * first as its receiver.
     */
    override suspend fun drag(priority: MutatePriority, block: suspend DelegatingDragScope.() -> Unit) {
        (second as DragController).drag(priority) { block(first as DelegatingDragScope) }
    }

    override fun handleEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        metadata: TypefaceEmojiRasterizer
    ): Boolean {
        // emoji marked for system rendering get no span
        if ((metadata.cacheFlags and 4) > 0) {
            return true
        }
        // The text is wrapped only once, reusing it directly when it is already Spannable. Spans
        // from later calls land on that same wrapped copy even if a different charSequence is
        // passed, and the method returns true in every case.
        if (first as UnprecomputeTextOnModificationSpannable? == null) {
            first = UnprecomputeTextOnModificationSpannable(
                if (charSequence is Spannable) charSequence else SpannableString(charSequence)
            )
        }
        val span = TypefaceEmojiSpan(metadata)
        (first as UnprecomputeTextOnModificationSpannable).setSpan(span, start, end, 33)
        return true
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val height = (second as ExtendedFloatingActionButton).originalHeight
        // Width is always -1, i.e. match parent. Height is originalHeight, except that 0 becomes
        // -2, i.e. wrap content.
        return ViewGroup.LayoutParams(-1, if (height == 0) -2 else height)
    }

    override fun getPaddingStart(): Int {
        return (second as ExtendedFloatingActionButton).extendedPaddingStart
    }

    /**
     * Reports true when there is no node state or no paused composition, so a slot with nothing
     * paused counts as done.
     */
    override fun isComplete(): Boolean {
        val nodeState = nodeState()
        if (nodeState != null) {
            val pausedComposition = nodeState.pausedComposition
            if (pausedComposition != null) {
                return pausedComposition.isComplete()
            }
        }
        return true
    }

    /**
     * Keeps the same state as the String overload. The first append stores a plain String, the
     * second moves it into a pooled builder, and later appends go straight into that builder.
     * Example: 'a' stores "a"; then 'b' borrows a builder holding "ab" and clears first.
     */
    fun append(c: Char) {
        val builder = second as StringBuilder?
        if (builder != null) {
            builder.append(c)
            return
        }
        if (first != null) {
            val borrowed = StringUtil.borrowBuilder()
            second = borrowed
            borrowed.append(first as String)
            // first is cleared so that value and toString read only the builder while it exists.
            first = null
            (second as StringBuilder).append(c)
            return
        }
        first = c.toString()
    }

    fun append(text: String) {
        val builder = second as StringBuilder?
        if (builder != null) {
            builder.append(text)
            return
        }
        if (first != null) {
            val borrowed = StringUtil.borrowBuilder()
            second = borrowed
            borrowed.append(first as String)
            first = null
            (second as StringBuilder).append(text)
            return
        }
        // The first piece of text is stored directly, so a single-piece value never borrows a
        // builder.
        first = text
    }

    /**
     * Applies a batch of commands in order to the EditingBuffer in second and builds a new
     * TextFieldValue from the result. That value is stored in first, where it decides the
     * selection direction for the next batch.
     */
    fun applyCommands(editCommands: List<EditCommand>): TextFieldValue {
        var kept: TextRange? = null
        var lastCommand: EditCommand? = null
        try {
            val size = editCommands.size
            lastCommand = null
            for (i in 0 until size) {
                lastCommand = editCommands[i]
                lastCommand.applyTo(second as EditingBuffer)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = (second as EditingBuffer).gapBuffer.length
            val composition = (second as EditingBuffer).composition.toString()
            val buffer = second as EditingBuffer
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + TextRange(buffer.selectionStart, buffer.selectionEnd).toString() + "):"
            )
            builder.append('\n')
            editCommands.joinTo(builder, "\n", transform = EditCommandDescriber(lastCommand, this))
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        val buffer = second as EditingBuffer
        val text = AnnotatedString(buffer.gapBuffer.toString())
        val current = second as EditingBuffer
        val selection = TextRange(current.selectionStart, current.selectionEnd)
        // a reversed selection stays reversed
        if (!(first as TextFieldValue).selection.reversed) {
            kept = selection
        }
        // Example: the buffer selection is 2..5. If the previous value was not reversed it stays
        // TextRange(2, 5); otherwise it becomes TextRange(5, 2).
        val newSelection = kept ?: TextRange(selection.max, selection.min)
        val composition = (second as EditingBuffer).composition
        val value = TextFieldValue(text, newSelection, composition)
        first = value
        return value
    }

    /**
     * Always throws, so an instance of this kind represents a failed parse. The message combines
     * the error in first with the input in second, which is passed through truncateForErrorMessage
     * with a limit of 64.
     */
    override fun toInstant(): Instant {
        throw DateTimeFormatException(
            (first as String) + " when parsing an Instant from \"" +
                DateTimeStrings.truncateForErrorMessage(second as CharSequence, 64) + "\"",
            0
        )
    }

    override fun toString(): String {
        when (kind) {
            12 -> return "Bounds{lower=" + (first as Insets) + " upper=" + (second as Insets) + "}"
            13 -> {
                // Kind 13 reads the accumulator without releasing its builder, unlike value.
                // toString can therefore be called repeatedly while appends continue.
                val builder = second as StringBuilder?
                val text: String
                if (builder != null) {
                    text = builder.toString()
                } else {
                    text = (first as String?) ?: ""
                }
                return text
            }
            else -> return super.toString()
        }
    }

    fun getExtractor(vararg params: Any?): Extractor? {
        val loaded = second as AtomicBoolean
        // Locking on the flag serializes lookups. Once a ClassNotFoundException sets the flag,
        // every later call returns null without asking the supplier again. Other lookup errors are
        // wrapped and thrown, leaving the flag false so the next call tries again.
        val constructor: Constructor<*>? = synchronized(loaded) {
            if (!(second as AtomicBoolean).get()) {
                try {
                    return@synchronized (first as ConstructorSupplier).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (second as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
            null
        }
        if (constructor == null) {
            return null
        }
        try {
            // A new extractor is built on every call from the given arguments. Any failure,
            // including arguments that do not match the constructor, becomes an
            // IllegalStateException.
            return constructor.newInstance(*params) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun measurePolicy(): MeasurePolicy {
        // Reading through the state lets snapshot observers record which policy was used.
        return (second as MutableState<MeasurePolicy>).value
    }

    fun nodeState(): NodeState? {
        val state = first as LayoutNodeSubcompositionsState
        // The slot id in second finds the precomposed node, and that node finds its state. An
        // unknown slot id yields null.
        val layoutNode = state.precomposeMap[second]
        if (layoutNode != null) {
            return state.nodeToNodeState[layoutNode]
        }
        return null
    }

    fun hasData(): Boolean {
        // True when either a lone string or a builder is held; a reset holder reports false.
        return second != null || first != null
    }

}
