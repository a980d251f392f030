/*
 * Keeps a doubly linked list whose next and prev links are volatile fields changed through atomic
 * field updaters, so nodes can be unlinked while other threads walk the list. A subclass says when
 * a node counts as removed; remove() then skips removed neighbours on both sides, links the
 * surviving ones to each other and retries if one of them is removed meanwhile. A next link
 * holding the CLOSED marker reads as null, so that node acts as the tail.
 */
package app.collections

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class ListNode(prev: CardUpdateQuery?) {
    private companion object {
        /**
         * Updaters look fields up by their exact JVM name, so renaming a backing field makes
         * companion initialization throw.
         */
        private val nextUpdater: AtomicReferenceFieldUpdater<ListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ListNode::class.java, Any::class.java, "_next\$volatile"
            )

        private val prevUpdater: AtomicReferenceFieldUpdater<ListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ListNode::class.java, Any::class.java, "_prev\$volatile"
            )
    }

    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    private fun setPrevious(prev: ListNode?) {
        prevUpdater.set(this, prev)
    }

    fun unlinkPrev() = setPrevious(null)

    val next: ListNode?
        get() = `_next$volatile`.let {
            if (it === PagesSerializerHolderSource.CLOSED) null
            else it as ListNode?
        }

    fun remove() {
        // the last node is never unlinked
        if (next == null) return
        while (true) {
            // nearest node on the left that is not removed
            var prev = `_prev$volatile`.let {
                if (it === null) null
                else it as ListNode?
            }
            while (prev != null && prev.isRemoved) {
                prev = prev.`_prev$volatile`.let {
                    if (it === null) null
                    else it as ListNode?
                }
            }
            // nearest node on the right that is not removed, or the tail
            var next = next!!
            while (next.isRemoved) {
                // Stops at the tail even when the tail is removed.
                val newNext = next.next ?: break
                next = newNext
            }
            // link both neighbours past this node
            var nextPrev: ListNode?
            while (true) {
                nextPrev = next.`_prev$volatile`.let {
                    if (it === null) null
                    else it as ListNode?
                }
                // Compare-and-set against the value just read, repeating on contention; a null
                // prev is left null.
                if (prevUpdater.compareAndSet(
                        next, nextPrev,
                        if (nextPrev == null) null else prev
                    )
                ) break
            }
            if (prev != null) nextUpdater.set(prev, next)
            // a neighbour got removed meanwhile, so try again
            if ((next.isRemoved && next.next != null) ||
                (prev != null && prev.isRemoved)
            ) continue
            return
        }
    }

    abstract val isRemoved: Boolean
}
