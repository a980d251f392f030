/*
 * Adapts one object to many Android and app callback interfaces, with most members casting the
 * shared delegate to the one type they need, so the constructor chosen decides which members can
 * run without a ClassCastException. In the merged-lifecycle path, the two-parent constructor
 * records each parent's state in a Ref that two StateObserver callbacks share, and both callbacks
 * feed dispatchState, which drives the delegate observer through LifecycleTransitions calls. Menu
 * callbacks forward to an ActionMenuView, ActionMenuPresenter or CascadingMenuPopup delegate, and
 * hover handling posts delayed SubMenuHoverRunnable tasks keyed by menu. Other constructors build
 * executors, audio attributes, a LongArrayList, a UTF-8 reader, or flag and set holders for the
 * smaller helper methods.
 */
package app.lifecycle

import android.media.AudioAttributes
import android.os.Build
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.view.menu.CascadingMenuPopup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat
import androidx.lifecycle.ApiLevelVariant
import app.appbar.ToolbarMenuForwarder
import app.audio.AudioApi29
import app.collection.LongArrayList
import app.coroutine2.AudioApi32
import app.coroutine2.SuspendingStage
import app.emoji.EmojiLoadCallback
import app.emoji.FixedBooleanState
import app.errors.CollectionErrors
import app.flags.IntFlags
import app.hover.SubMenuHoverRunnable
import app.io.TextStreamReader
import app.listeners.DisposeAction
import app.media.AudioSettings
import app.net.Route
import app.pager.PageChangeListener
import app.playback.ProgressTarget
import app.pool.IdleConnectionPool
import app.progress.ProgressEvent
import app.scheduler.BackgroundTaskRunner
import app.tasks.CompletionTask
import app.threads.NamedThreadFactory
import app.transitions.LifecycleTransitions
import app.widget.ToolbarMenuViewListener
import app.widget.WidgetListener
import app.garvaren.config.Presenter
import app.workers.WorkerThreadFactory
import java.io.BufferedInputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * A multi-purpose holder: [kind] selects the role an instance plays and
 * [delegate] holds the object that role works on, so most members are thin
 * delegations to [delegate] cast to the type the role expects.
 *
 * With kind 0 it is a lifecycle that merges two parent lifecycles into one
 * whose state is the lower of the two parents' states.
 */
open class LifecycleTracker : Lifecycle, PageChangeListener, MenuItemHoverListener, MenuPresenter.Callback, MenuBuilder.Callback, WidgetListener {

    /**
     * Set only by the constructors; each member that casts it assumes the constructor that
     * produced the matching type was used.
     */
    var delegate: Any? = null
    /**
     * Fixed at construction; among the members, only onProgress reads it to choose a branch.
     */
    val kind: Int

    /**
     * Stores kind and delegate as given with no check that they match, so later casts are the
     * first place a mismatch shows up.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /** Uses [executor], or a new cached thread pool when it is null. */
    constructor(executor: ExecutorService?) {
        this.kind = 25
        // A null executor is replaced by a cached pool whose thread factory gets a fresh counter
        // starting at 0, so no two trackers share that counter.
        var service = executor
        if (service == null) {
            val counter = AtomicInteger(0)
            service = Executors.newCachedThreadPool(NamedThreadFactory(2, counter))
        }
        this.delegate = service
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 5, 14, 17 and 28 get their own delegate; any other kind gets an ApiLevelVariant
        // chosen by SDK level, e.g. kind 3 gets ApiLevelVariant(10) on SDK 30 and
        // ApiLevelVariant(11) on SDK 27.
        when (kind) {
            5 -> this.delegate = SuspendingStage(3)
            14 -> this.delegate = IntFlags(6)
            17 -> this.delegate = IdleConnectionPool(BackgroundTaskRunner.shared)
            28 -> this.delegate = LinkedHashSet<Any?>()
            else -> {
                this.delegate = if (Build.VERSION.SDK_INT >= 28) ApiLevelVariant(10) else ApiLevelVariant(11)
            }
        }
    }

    /**
     * Merges [parent1] and [parent2] into a single lifecycle whose state is the
     * lower of the two. The merged state is applied once up front; unless either
     * parent is already destroyed, a listener is then added to each parent that
     * recomputes the merged state on every change. If this lifecycle is already
     * destroyed the listeners are removed again at once, otherwise they are
     * removed once this lifecycle is destroyed.
     */
    constructor(parent1: Lifecycle, parent2: LifecycleObserver) : this(
        0,
        LifecycleObserver().apply {
            // The merged observer starts INITIALIZED with no listeners, so the first dispatchState
            // below steps up from that state.
            listeners = emptySet<Any?>()
            currentState = LifecycleState.INITIALIZED
        }
    ) {
        val stateRef1 = Ref.ObjectRef<Any?>()
        // Only DESTROYED is carried over from a parent; any other parent state, RESUMED for
        // example, is recorded as INITIALIZED until that parent's listener reports a change.
        stateRef1.element = if (parent1.getState() == LifecycleState.DESTROYED) LifecycleState.DESTROYED else LifecycleState.INITIALIZED
        val stateRef2 = Ref.ObjectRef<Any?>()
        stateRef2.element = if (parent2.currentState == LifecycleState.DESTROYED) LifecycleState.DESTROYED else LifecycleState.INITIALIZED
        // minOf compares enum constants by ordinal, so the target is whichever of the two recorded
        // states is declared earlier in LifecycleState.
        dispatchState(minOf(stateRef1.element as LifecycleState, stateRef2.element as LifecycleState))

        // If either parent is already DESTROYED, no listeners are registered and the merged
        // lifecycle keeps the state applied above.
        if (stateRef1.element != LifecycleState.DESTROYED && stateRef2.element != LifecycleState.DESTROYED) {
            // Both observers share stateRef1 and stateRef2 in crossed roles: each writes its own
            // parent's ref and reads the other's, so every change is merged with the other
            // parent's latest state.
            val callback1 = DisposeAction(1, StateObserver(stateRef1, this, stateRef2, 0))
            val callback2 = DisposeAction(1, StateObserver(stateRef2, this, stateRef1, 1))
            parent1.addListener(callback1)
            parent2.addListener(callback2)
            val observer = delegate as LifecycleObserver
            // Checked after both listeners are added; if this lifecycle is already DESTROYED, both
            // are detached again at once.
            if (observer.currentState == LifecycleState.DESTROYED) {
                parent1.removeListener(callback1)
                // parent2 is detached by replacing its listener set with a copy that lacks
                // callback2, the same way removeListener does it.
                parent2.listeners = (parent2.listeners as Set<*>) - callback2
            } else {
                observer.addListener(SubscriptionLifecycle(parent1, callback1, parent2, callback2))
            }
        }
    }

    /** Builds playback [AudioAttributes], adding the API 29 and API 32 settings where available. */
    constructor(settings: AudioSettings) {
        this.kind = 13
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        // The SDK level is read once and the two checks are independent, so on SDK 32 and above
        // both the API 29 and the API 32 settings are applied.
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 29) {
            AudioApi29.applyCapturePolicy(builder)
        }
        if (sdk >= 32) {
            AudioApi32.setSpatializationBehavior(builder)
            AudioApi32.setContentSpatialized(builder)
        }
        this.delegate = builder.build()
    }

    /** Holds a [LongArrayList] filled with a copy of [values], or an empty one of capacity 16. */
    constructor(values: LongArray?) {
        this.kind = 15
        val list: LongArrayList
        if (values != null) {
            // The list is filled from a private copy, so later writes to the caller's array do not
            // reach it.
            val copy = values.copyOf()
            list = LongArrayList(copy.size)
            // The new list is empty, so values are inserted at its end.
            val index = list.size
            if (index < 0) {
                CollectionErrors.throwIndexOutOfBounds("")
            }
            // An empty array skips insertion and leaves an empty list with capacity 0.
            if (copy.size != 0) {
                val required = copy.size + index
                val content = list.content
                // Capacity grows to the larger of the required size and 1.5 times the current
                // size; e.g. 4 slots needing 5 grow to max(5, 6) = 6.
                if (content.size < required) {
                    list.content = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val target = list.content
                val size = list.size
                // When inserting before the end, the tail moves right by copy.size to open a gap;
                // for a fresh list index equals size, so nothing moves.
                if (index != size) {
                    target.copyInto(target, copy.size + index, index, size)
                }
                copy.copyInto(target, index, 0, copy.size)
                list.size += copy.size
            }
        } else {
            list = LongArrayList(16)
        }
        this.delegate = list
    }

    constructor(stream: BufferedInputStream) {
        this.kind = 12
        // Always decodes the stream as UTF-8.
        this.delegate = TextStreamReader(stream, Charsets.UTF_8)
    }

    constructor(threadFactory: WorkerThreadFactory) {
        this.kind = 26
        // With no core threads and a SynchronousQueue, each task is handed straight to an idle
        // thread or a new one, up to Int.MAX_VALUE threads; threads idle for 60 seconds end.
        this.delegate = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * LinkedHashSet is not thread-safe; the lock taken here is the tracker itself.
     */
    @Synchronized
    fun connected(route: Route) {
        (delegate as LinkedHashSet<Any?>).remove(route)
    }

    /**
     * Needs the SuspendingStage delegate made by kind 5; block and onComplete are enqueued
     * together as one CompletionTask.
     */
    fun submit(
        block: Function1<Any?, Any?>,
        onComplete: Function2<Any?, Any?, Any?>
    ) {
        (delegate as SuspendingStage).enqueue(
            CompletionTask(block, onComplete)
        )
    }

    /**
     * Offers the item first to the toolbar's menu host helper, then to the toolbar's own listener
     * forwarded to the window callback with feature id 0; returns true only if one of them handles
     * it, and false when the view has no listener.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (delegate as ActionMenuView).mOnMenuItemClickListener
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuViewListener).toolbar
            val handled = if (toolbar.mMenuHostHelper.onMenuItemSelected()) {
                true
            } else {
                val toolbarListener = toolbar.mOnMenuItemClickListener
                if (toolbarListener != null) {
                    (toolbarListener as ToolbarMenuForwarder).actionBar.windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    /**
     * Closing a submenu first closes its whole root menu, then the presenter's callback is told.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.rootMenu.close(false)
        }
        val callback = (delegate as ActionMenuPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    /**
     * Cancels only the pending hover tasks posted with this menu as their token.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (delegate as CascadingMenuPopup).mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Removing a listener that is not present leaves the set's contents unchanged.
     */
    override fun removeListener(listener: LifecycleListener) {
        val observer = delegate as LifecycleObserver
        observer.listeners = (observer.listeners as Set<*>) - listener
    }

    override fun addListener(listener: LifecycleListener) {
        (delegate as LifecycleObserver).addListener(listener)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = delegate as CascadingMenuPopup
        val handler = popup.mSubMenuHoverHandler
        // A null token clears every pending hover task, so only the newest hover can open a
        // submenu.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.mShowingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Menus are matched by identity; if the hovered menu is not showing, nothing is
            // posted.
            if (menu === showingMenus[index].menu) {
                break
            }
            index++
        }
        if (index == -1) return
        // The task is given the menu shown after the hovered one: with [A, B, C] showing, hovering
        // in B passes C, and hovering in C passes null.
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] else null
        // Posted with the menu as token and a 200 ms delay, so an onItemHoverExit for the same
        // menu within that time cancels it.
        handler.postAtTime(SubMenuHoverRunnable(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun getState(): LifecycleState {
        return (delegate as LifecycleObserver).currentState as LifecycleState
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrolled(position: Int, offset: Float) {}

    /**
     * Mode changes are dropped when the view has no MenuBuilder callback.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (delegate as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    /**
     * true adds index to the flags and false removes it.
     */
    fun setFlag(index: Int, enabled: Boolean) {
        val flags = delegate as IntFlags
        if (enabled) {
            flags.add(index)
            return
        }
        flags.remove(index)
    }

    fun emojiLoadState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        // 1: emoji fonts already loaded
        if (emojiCompat.loadState == 1) return FixedBooleanState(true)
        // Each call while fonts are still loading registers a new callback and returns a new
        // state, which stays false until that callback sets it.
        val loaded = mutableStateOf(false)
        emojiCompat.registerInitCallback(EmojiLoadCallback(loaded, this))
        return loaded
    }

    /** Steps the observer from its current state to [target]; states are compared by ordinal. */
    fun dispatchState(target: LifecycleState) {
        val observer = delegate as LifecycleObserver
        val current = (observer.currentState as LifecycleState).ordinal
        // Only target ordinals 0, 2, 3 and 4 cause transitions; e.g. 4 to 2 calls stop, 1 to 0
        // calls create then destroy, and a target equal to the current state does nothing.
        when (target.ordinal) {
            0 -> when (current) {
                1 -> {
                    LifecycleTransitions.create(observer)
                    LifecycleTransitions.destroy(observer)
                }
                2, 3, 4 -> LifecycleTransitions.destroy(observer)
            }
            2 -> when (current) {
                1 -> LifecycleTransitions.create(observer)
                3, 4 -> LifecycleTransitions.stop(observer)
            }
            3 -> when (current) {
                1, 2 -> LifecycleTransitions.start(observer)
                4 -> if (observer.currentState == LifecycleState.RESUMED) {
                    observer.pause()
                }
            }
            4 -> when (current) {
                1, 2, 3 -> LifecycleTransitions.resume(observer)
            }
        }
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val presenter = delegate as ActionMenuPresenter
        // The presenter's own menu is never reported as opened; other submenus are left to the
        // callback, or refused when there is none.
        if (subMenu === presenter.mMenu) {
            return false
        }
        (subMenu as SubMenuBuilder).item
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu)
        }
        return false
    }

    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        // Below API 27 the visibility change is not reported.
        if (Build.VERSION.SDK_INT >= 27) {
            (delegate as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    /**
     * Every kind other than 3 wraps position in a ProgressEvent and dispatches it to the Presenter
     * delegate.
     */
    fun onProgress(position: Long) {
        when (kind) {
            3 -> {
                delegate as ProgressTarget
                return
            }
            else -> {
                (delegate as Presenter).dispatch(ProgressEvent(position))
                return
            }
        }
    }
}
