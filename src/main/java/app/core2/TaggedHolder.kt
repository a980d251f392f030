/*
 * A general-purpose holder: an integer kind plus two untyped slots, first and second, whose
 * contents depend on which constructor built the instance. Each method casts the slots to the
 * types it needs, so it only works on an instance from the matching constructor; any other
 * instance fails with ClassCastException. For example, the fragment dispatch methods need the
 * FragmentManager constructor, borrow and release need the Supplier one, and encode and decode
 * need kind 4. The slots also hold shared state: a per-holder object pool, registration maps and a
 * serializer cache. Only cancel and toString branch on kind; everything else relies on the slot
 * types.
 */
package app.core2

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputEventData
import androidx.compose.ui.util.fastFirstOrNull
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import app.filter.CancelableFilter
import app.filter.Candidate
import app.holder.ContextBinding
import app.holder.DeferredTask
import app.holder.ValueHolder
import app.source.CompositeSource
import app.source.ContextSourceFactory
import app.source.Source
import app.source.SourceConfig
import app.source.SourceFactory
import app.source.SourceListener
import app.source.SourceOptions
import app.state.Applicable
import app.state.Applier
import app.state.ApplyResult
import app.storage.FileSource
import app.support.CompositeCallback
import app.support.IndexedFunction
import app.support.PendingAction
import app.text.IntPair
import app.text.ListCodec
import app.textaction.ActionEvent
import app.textaction.SelectionTask
import app.textaction.TextActionListener
import app.tracer.TracerPreferences
import app.tracer.TracerSettings
import com.rentario.garvaren.android_app.features.textaction.TextActionActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ViewUtils
import com.google.crypto.tink.PrimitiveWrapper
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.PrimitiveRegistry
import io.ktor.client.HttpClient
import io.ktor.client.call.save
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.unwrapCancellationException
import io.ktor.utils.io.cancel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.CacheEntry
import kotlinx.serialization.internal.ClassValueReferences
import kotlinx.serialization.internal.SerializerCache
import org.json.JSONObject
import org.jsoup.parser.CharacterReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.SoftReference
import java.lang.reflect.Method
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Supplier
import kotlin.reflect.KClass

/**
 * kind is fixed by the constructor that ran: 0 View, 1 Context, 3 color stops, 4/6/8/18/19/22/26
 * and others via the Int constructor, 5 FileSource, 8 PrimitiveRegistry, 11 Supplier, 12 logging
 * class, 13 CharacterReader, 17 HTTP request, 20 ValueHolder, 23 PendingAction, 24
 * FragmentManager, 27 SourceConfig, 29 serializer function. first and second are var because
 * several constructors fill them after delegating with nulls.
 */
class TaggedHolder(val kind: Int, var first: Any?, var second: Any?) :
    Logger,
    Applicable,
    TextActionListener,
    CancelableFilter,
    b1.d_2,
    SourceFactory,
    OnApplyWindowInsetsListener,
    SerializerCache<Any> {

    // The registration list is expected to stay empty; any element is an error.
    fun dispatchOnFragmentPreCreated(onlyRecursive: Boolean) {
        // The parent fragment's own manager is notified first, always with true, so each ancestor
        // level runs this same step upward before its local list is checked.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentPreCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            // A non-null first element ends in ClassCastException and a null one in
            // NullPointerException; onlyRecursive does not change which exception is thrown.
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentCreated(onlyRecursive: Boolean) {
        // Same order as dispatchOnFragmentPreCreated: parent chain first with true, then the local
        // list.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentActivityCreated(onlyRecursive: Boolean) {
        // Same parent-then-local order as the other dispatch methods, for the activity-created
        // step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentActivityCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentViewCreated(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the view-created step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Needs kind 4, where first is the outer codec and second the inner one. Each IntPair becomes
     * "left*right", each group is joined by the inner codec, and the groups are joined by the
     * outer codec. Example: [[(1,2),(3,4)],[(5,6)]] gives the items "1*2" and "3*4" for the first
     * group and "5*6" for the second; decode reverses this.
     */
    fun encode(value: Any): String {
        val outerCodec = first as ListCodec
        return outerCodec.join((value as List<List<IntPair>>).map { group ->
            val innerCodec = second as ListCodec
            innerCodec.join(group.map { pair -> "${pair.left}*${pair.right}" })
        })
    }

    suspend fun fetchResponse(): HttpResponse {
        try {
            // A fresh builder is filled from the stored one on each call, so repeated fetches do
            // not share one builder object.
            val builder = HttpRequestBuilder()
            builder.takeFromWithExecutionContext(first as HttpRequestBuilder)
            val client = second as HttpClient
            val call = client.execute(builder)
            // save() gives a call whose body has already been read, so the returned response stays
            // readable after cleanup releases the live one.
            val result = call.save().response
            cleanup(call.response)
            return result
        } catch (e: CancellationException) {
            // Callers see the underlying cause instead of the cancellation wrapper.
            throw e.unwrapCancellationException()
        }
    }

    fun getInputMethodManager(): InputMethodManager {
        // Reads the lazy created by the View constructor; the first access looks up the service
        // from the view's context, and later calls reuse it.
        return (second as Lazy<*>).value as InputMethodManager
    }

    fun handleResponse(contentType: String?, body: String?) {
        // A null or blank body does nothing, and a body that is not a JSON object only logs a
        // warning.
        if (body != null && !body.isBlank()) {
            val json: JSONObject
            try {
                json = JSONObject(body)
            } catch (e: Exception) {
                Log.w("Tracer", "Cannot parse content with Content-Type: $contentType")
                return
            }
            // These slots come from the ValueHolder constructor (kind 20): an optional feature
            // name and optional preferences.
            val feature = first as String?
            val tracerPreferences = second as TracerPreferences?
            val commands = json.optJSONObject("commands")
            if (commands != null && tracerPreferences != null) {
                // optLong returns 0 for a missing key, and the > 0 checks below skip zero, so a
                // missing or non-positive value writes nothing.
                val globalShutdownMs = commands.optLong("globalShutdownMs")
                var featureShutdownMs: Long? = commands.optLong("featureShutdownMs")
                // Without a feature name there is no per-feature key to write, so the feature
                // duration is dropped.
                if (feature == null) {
                    featureShutdownMs = null
                }
                commands.optLong("tagShutdownMs")
                val editor = tracerPreferences.preferences().edit()
                var changed = false
                if (globalShutdownMs > 0L) {
                    // The stored value is an absolute deadline. Example: globalShutdownMs 60000 at
                    // currentTimeMillis 1000 stores 61000.
                    editor.putLong("system.shutdown.until.ts", System.currentTimeMillis() + globalShutdownMs)
                    changed = true
                }
                if (feature != null && featureShutdownMs != null && featureShutdownMs > 0L) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val until = featureShutdownMs + currentTimeMillis
                    // Example: feature "upload" writes "system.upload.shutdown.until.ts".
                    editor.putLong("system.$feature.shutdown.until.ts", until)
                    changed = true
                }
                // The editor is only applied when at least one key was written.
                if (changed) {
                    editor.apply()
                }
            }
            return
        }
    }

    fun onTypefaceResult(result: I1.h_2) {
        val executor = second as I1.m_2
        val callback = first as CompositeCallback
        val resultCode = result.b
        // Only code 0 carries a usable typeface in result.a; every other code is passed on with
        // the callback instead of a typeface.
        if (resultCode == 0) {
            val typeface = result.a
            // The callback runs through the executor from second, not on the calling thread.
            executor.execute(DeferredTask(1, callback, typeface))
            return
        }
        executor.execute(I1.a_2(callback, resultCode, 0))
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(constructor: PrimitiveConstructor<*, *>) {
        val constructors = first as HashMap<Any, Any>
        // Constructors are keyed by the value H7.m_2 returns for constructor.a, so two
        // constructors with the same key compete for one slot.
        val index = H7.m_2(constructor.a, I7.f_2::class.java)
        if (constructors.containsKey(index)) {
            val existing = constructors[index] as PrimitiveConstructor<*, *>
            // Equality is checked in both directions, so re-registering passes only when both
            // equals implementations agree. An equal constructor is a no-op; a different one
            // throws.
            if (existing != constructor || constructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                            + index
                )
            }
            return
        }
        constructors[index] = constructor
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveWrapper(wrapper: PrimitiveWrapper<*, *>?) {
        val wrappers = second as HashMap<Any, Any>
        // The null check comes before wrapper.b(), so a null wrapper gets this message instead of
        // a bare failure.
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.b()
        // Same rule as registerPrimitiveConstructor: an equal re-registration is ignored and a
        // non-equal one throws. Here the key is wrapper.b().
        if (wrappers.containsKey(inputClass)) {
            val existing = wrappers[inputClass] as PrimitiveWrapper<*, *>
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                            + inputClass
                )
            }
            return
        }
        wrappers[inputClass] = wrapper
    }

    fun release(value: Any?) {
        val threadLocalStack = first as Ja.c_2
        // The stack sits behind a SoftReference held in first, so the garbage collector may clear
        // it under memory pressure; a cleared or missing stack is replaced with an empty one.
        var stack = (threadLocalStack.get() as SoftReference<*>).get() as ArrayDeque<Any?>?
        if (stack == null) {
            stack = ArrayDeque()
            threadLocalStack.set(SoftReference(stack))
        }
        // Keeps at most 12 idle objects per thread
        if (stack.size < 12) {
            // ArrayDeque rejects null, so value must be non-null. Once 12 objects are stacked,
            // further values are dropped instead of pooled.
            stack.push(value)
        }
    }

    override fun onEvent(event: ActionEvent) {
        // Events are forwarded unchanged to the activity's component handler; nothing is filtered
        // here.
        val component = (second as TextActionActivity).textActionDecomposeComponent
        component.eventHandler.handle(event)
    }

    override fun apply(): ApplyResult {
        // second is passed as the target, so one Applier can serve many holders.
        return (first as Applier).applyTo(second)
    }

    override fun onIdSelected(id: Long?) {
        (first as CoroutineScope).launch(block = SelectionTask(id, second as TextActionActivity, null))
    }

    override fun accepts(candidate: Candidate): Boolean {
        // Every candidate passes this filter.
        return true
    }

    override fun cancel() {
        when (kind) {
            // Kind 14 ignores cancellation.
            14 -> {
            }
            else -> {
                // The pending action runs only when compareAndSet(0, 1) on second returns true.
                // The PendingAction constructor starts second at 0.
                if ((second as i0.a_2).compareAndSet(0, 1)) {
                    (first as PendingAction).invoke()
                }
            }
        }
    }

    override fun d(offset: Int): Int {
        val text = first as CharSequence
        var current = offset
        do {
            // Each offset from second.l is fed back in until the character at that offset is not
            // whitespace. Example: for "a  b", if l gives 1 and then 3, offset 1 is a space and is
            // skipped, so 3 is returned.
            current = (second as b1.e_2).l(current)
            // -1 or the text length means no usable offset, so -1 is returned.
            if (current == -1 || current == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[current]))
        return current
    }

    override fun e(offset: Int): Int {
        var current = offset
        do {
            // Same loop as d, but through second.p, checking the character before each offset;
            // offset 0 has no character before it, so it returns -1.
            current = (second as b1.e_2).p(current)
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[current - 1]))
        return current
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // first supplies the behavior (c) and the gesture flag (b); second holds the view's
        // padding from before any insets, so repeated passes add insets to the same base instead
        // of stacking them.
        val listener = first as J1.f_2
        val initialPadding = second as ViewUtils.RelativePadding
        val start = initialPadding.start
        val end = initialPadding.end
        val bottom = initialPadding.bottom
        val systemBarInsets = insets.getInsets(519)
        val mandatoryGestureInsets = insets.getInsets(32)
        val behavior = listener.c as BottomSheetBehavior<*>
        val top = systemBarInsets.top
        val right = systemBarInsets.right
        val left = systemBarInsets.left
        // insetTop is updated on every pass, whichever padding and margin flags are set.
        behavior.insetTop = top
        val isRtl = ViewUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val paddingBottomInsets = behavior.paddingBottomSystemWindowInsets
        if (paddingBottomInsets) {
            behavior.insetBottom = insets.systemWindowInsetBottom
            // Example: system window bottom inset 48 and base bottom 16 give bottom padding 64.
            paddingBottom = behavior.insetBottom + bottom
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            // Start and end padding map to physical sides by layout direction. Example: start 16,
            // end 8, left inset 24 gives left padding 40 in LTR and 32 in RTL.
            paddingLeft = (if (isRtl) end else start) + left
        }
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginUpdated = false
        // Margins are only assigned when they differ, and layoutParams is reassigned only when one
        // changed, so unchanged insets do not request a new layout.
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            marginUpdated = true
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            marginUpdated = true
        }
        if (behavior.marginTopSystemWindowInsets) {
            val topMargin = layoutParams.topMargin
            val insetTop = systemBarInsets.top
            if (topMargin != insetTop) {
                layoutParams.topMargin = insetTop
                marginUpdated = true
            }
        }
        if (marginUpdated) {
            view.layoutParams = layoutParams
        }
        // Top padding keeps the view's current value; only left, right and bottom take insets.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val shouldHandleGestureInsets = listener.b
        if (shouldHandleGestureInsets) {
            behavior.gestureInsetBottom = mandatoryGestureInsets.bottom
        }
        // behavior.J() runs only when bottom insets or gesture insets were taken into account. The
        // insets are returned unconsumed in both paths.
        if (!paddingBottomInsets && !shouldHandleGestureInsets) {
            return insets
        }
        behavior.J()
        return insets
    }

    override fun g(offset: Int): Int {
        var current = offset
        do {
            // Same stepping through second.p as e, but it checks the character at each offset, and
            // only -1 stops the loop early.
            current = (second as b1.e_2).p(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[current]))
        return current
    }

    override fun h(offset: Int): Int {
        var current = offset
        do {
            // Same stepping through second.l as d, but it checks the character before each offset,
            // and only -1 stops the loop early.
            current = (second as b1.e_2).l(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((first as CharSequence)[current - 1]))
        return current
    }

    fun issuesEnterExitEvent(pointerId: PointerId): Boolean {
        // The pointer list is the first slot of the ValueHolder in second.
        val pointers = (second as ValueHolder).first as List<PointerInputEventData>
        val data = pointers.fastFirstOrNull { it.a == pointerId }
        // A pointer that is not in the current event yields false; otherwise the result is that
        // pointer's h field.
        if (data != null) {
            return data.h
        }
        return false
    }

    fun borrow(): Any? {
        val threadLocalStack = first as Ja.c_2
        // Uses the same soft-referenced stack as release, so objects released on this holder are
        // handed out again here.
        var stack = (threadLocalStack.get() as SoftReference<*>).get() as ArrayDeque<Any?>?
        if (stack == null) {
            stack = ArrayDeque()
            threadLocalStack.set(SoftReference(stack))
        }
        if (!stack.isEmpty()) {
            // Objects are reused last-in first-out; an empty stack falls back to the Supplier from
            // the Supplier constructor.
            return stack.pop()
        }
        return (second as Supplier<*>).get()
    }

    suspend fun cleanup(response: HttpResponse) {
        val job = response.coroutineContext[Job]!! as CompletableJob
        // The job must be completed before join; otherwise join would suspend until something else
        // completed it.
        job.complete()
        try {
            // Failures while cancelling the body channel are swallowed so that join still runs.
            response.content.cancel()
        } catch (e: Throwable) {
            // ignored
        }
        job.join()
    }

    override fun log(message: String) {
        val fallback = first as CompositeCallback
        val method = second as Method?
        if (method == null) {
            fallback.log(message)
            return
        }
        try {
            // invoke with a null receiver only works for a static method. Any failure, including
            // an exception thrown by the target, sends the message to the fallback instead.
            method.invoke(null, "Ktor Client", message)
            return
        } catch (e: Throwable) {
            fallback.log(message)
            return
        }
    }

    fun decode(value: String): Any {
        // Inverse of encode. Each item must hold a '*' with integers on both sides: "7*9" gives
        // IntPair(7, 9), an item without '*' throws IndexOutOfBoundsException, and a non-number
        // throws NumberFormatException.
        return (first as ListCodec).split(value).map { group ->
            (second as ListCodec).split(group).map { item ->
                val parts = item.split('*')
                IntPair(parts[0].toInt(), parts[1].toInt())
            }
        }
    }

    fun dispatchOnFragmentStarted(onlyRecursive: Boolean) {
        // Same parent-then-local order as the other dispatch methods, for the started step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentStarted(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentPreAttached(onlyRecursive: Boolean) {
        // Like the other dispatch methods, apart from reading the host's context first.
        val fragmentManager = second as FragmentManager
        fragmentManager.host.context
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentPreAttached(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    override fun isEnabled(): Boolean {
        // Always enabled; combined with accepts, this filter never rejects anything.
        return true
    }

    fun dispatchOnFragmentResumed(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the resumed step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentResumed(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    override fun create(): Source {
        val config = first as SourceConfig
        // Each call asks the factory in second for a new inner source and wraps it with the config
        // shared across calls; the config is also given to the listener.
        return CompositeSource(config, (second as ContextSourceFactory).create(), SourceOptions(false), SourceListener(config))
    }

    fun dispatchOnFragmentPaused(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the paused step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentPaused(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentStopped(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the stopped step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentStopped(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Example: first "12" and second "Unexpected" give "<12>: Unexpected".
            13 -> "<" + (first as String) + ">: " + (second as String)
            17 -> "HttpStatement[" + (first as HttpRequestBuilder).url + "]"
            else -> super.toString()
        }
    }

    fun dispatchOnFragmentSaveInstanceState(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the save-state step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentSaveInstanceState(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentAttached(onlyRecursive: Boolean) {
        // Reads the host's context, then follows the same parent-then-local order as the other
        // dispatch methods.
        val fragmentManager = second as FragmentManager
        fragmentManager.host.context
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentAttached(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentViewDestroyed(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the view-destroyed step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentViewDestroyed(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentDestroyed(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the destroyed step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentDestroyed(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    override fun get(key: KClass<Any>): KSerializer<Any>? {
        // Each class has its own reference object, which also serves as the lock, so filling one
        // class does not block lookups for other classes.
        val reference = (second as ClassValueReferences<CacheEntry<Any>>).get(key.java)
        var entry = reference.reference.get()
        if (entry == null) {
            // Double-checked: the entry is read again under the lock, so two threads missing at
            // once compute the serializer only once. A collected soft entry is simply recomputed.
            synchronized(reference) {
                entry = reference.reference.get()
                if (entry == null) {
                    // A null result is wrapped and cached too, so a class with no serializer is
                    // not recomputed while the entry survives; get then returns null.
                    entry = CacheEntry((first as (KClass<*>) -> Any?).invoke(key) as KSerializer<Any>?)
                    reference.reference = SoftReference(entry)
                }
            }
        }
        return entry!!.serializer
    }

    fun dispatchOnFragmentDetached(onlyRecursive: Boolean) {
        // Same parent-then-local order, for the detached step.
        val parent = (second as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentDetached(true)
        }
        val iterator = (first as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    constructor(context: Context) : this(1, null, null) {
        val settings = TracerSettings.DEFAULT
        first = ContextBinding(context, settings)
        val holder: ValueHolder?
        synchronized(ValueHolder::class.java) {
            if (ValueHolder.instance == null) {
                ValueHolder.instance = ValueHolder(context.applicationContext)
            }
            holder = ValueHolder.instance
        }
        second = holder
    }

    /**
     * Takes the optional feature name and preferences that handleResponse reads.
     */
    constructor(holder: ValueHolder) : this(20, holder.first as String?, holder.second as TracerPreferences?)

    constructor(reader: CharacterReader, message: String?) : this(13, reader.S(), message)

    /**
     * String.format uses the default locale, and it throws if format does not match args.
     */
    constructor(reader: CharacterReader, format: String, vararg args: Any?) :
            this(13, reader.S(), String.format(format, *args))

    // Known compressed file extensions
    constructor(source: FileSource) : this(5, source, setOf("gz", "gzip", "dz"))

    /**
     * Kind 11 for borrow and release. first starts as a Ja.c_2 built from a Ja.b_2(0).
     */
    constructor(supplier: Supplier<*>) : this(11, null, supplier) {
        val initial = Ja.b_2(0)
        first = Ja.c_2(initial, 0)
    }

    /**
     * Kind 17 for fetchResponse and the HttpStatement form of toString.
     */
    constructor(builder: HttpRequestBuilder, client: HttpClient) : this(17, builder, client)

    /**
     * Kind 23 for cancel; second starts at 0, so the first successful compareAndSet(0, 1) runs the
     * action.
     */
    constructor(action: PendingAction) : this(23, action, i0.a_2(0))

    /**
     * Kind 12 for log. If the lookup fails for any reason, method stays null and every message
     * goes to the fallback.
     */
    constructor(logClass: Class<*>, fallback: CompositeCallback) : this(12, fallback, null) {
        var method: Method? = null
        try {
            // Static i(String, String) logging method, if present
            method = logClass.getDeclaredMethod("i", String::class.java, String::class.java)
        } catch (e: Throwable) {
        }
        second = method
    }

    /**
     * The registry's maps are copied into new HashMaps, so later registrations on this holder do
     * not change the registry.
     */
    constructor(registry: PrimitiveRegistry) : this(8, HashMap(registry.a), HashMap(registry.b))

    /**
     * Kind 29 for get. The cache starts empty, and compute runs at most once per live entry.
     */
    constructor(compute: (KClass<*>) -> KSerializer<*>?) : this(29, compute, ClassValueReferences<CacheEntry<Any>>())

    /**
     * Kind 27 for create; the factory is built once here and reused by every create call.
     */
    constructor(context: Context, config: SourceConfig) :
            this(27, config, ContextSourceFactory(context, IndexedFunction(6)))

    /**
     * Kind 24 for the dispatch methods; the registration list starts empty.
     */
    constructor(fragmentManager: FragmentManager) : this(24, CopyOnWriteArrayList<Any?>(), fragmentManager)

    constructor(view: View) : this(0, view, null) {
        // LazyThreadSafetyMode.NONE adds no locking around the first lookup.
        second = lazy(LazyThreadSafetyMode.NONE) {
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    constructor(colors: ArrayList<Int>, offsets: ArrayList<Float>) : this(3, null, null) {
        // Colors and offsets are copied into parallel arrays of colors.size. offsets must have at
        // least that many elements or the loop throws; extra offsets are ignored.
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0 until size) {
            (first as IntArray)[i] = colors[i]
            (second as FloatArray)[i] = offsets[i]
        }
    }

    /**
     * Two stops at positions 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) :
            this(3, intArrayOf(startColor, endColor), floatArrayOf(0.0f, 1.0f))

    /**
     * Three stops, with the center color at 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) :
            this(3, intArrayOf(startColor, centerColor, endColor), floatArrayOf(0.0f, 0.5f, 1.0f))

    constructor(kind: Int) : this(kind, null, null) {
        // Kinds without a branch here, for example 14, get the J0.e_2(0) pair from the else
        // branch; kind 6 leaves both slots null.
        when (kind) {
            4 -> {
                // Kind 4 is what encode and decode expect: first is the outer codec and second the
                // inner one.
                first = ListCodec()
                second = ListCodec('#', '$')
            }
            6 -> {
            }
            8 -> {
                // Empty maps for registerPrimitiveConstructor (first) and registerPrimitiveWrapper
                // (second).
                first = HashMap<Any, Any>()
                second = HashMap<Any, Any>()
            }
            18 -> {
                first = c0.e_2(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any>()
            }
            19 -> {
                // The data stream writes into the byte buffer held in first, which starts at 512
                // bytes and grows as needed.
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }
            22 -> {
                first = LinkedHashMap<Any, Any>()
                second = LinkedHashMap<Any, Any>()
            }
            26 -> {
                first = androidx.lifecycle.O_2(19)
                second = t.u_2(16)
            }
            else -> {
                first = J0.e_2(0)
                second = J0.e_2(0)
            }
        }
    }
}
