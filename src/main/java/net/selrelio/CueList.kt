/*
 * Holds one untyped ArrayList that callers use in one of three ways: as Cue objects sorted by
 * start time answering time queries, as alternating header name and value strings turned into a
 * HeaderList, or as a plain collection filled from nodes, single items or spread containers. The
 * cue methods cast every element they read to Cue and rely on addCue keeping starts in ascending
 * order; the header methods cast to String and expect names at even indexes and values at odd
 * ones. All time lookups scan the list linearly.
 */
package net.selrelio

import collect.FixedList
import collect.IterableUtils
import collect.RegularFixedList
import errors.NoBranchMatchedException
import http.HeaderList
import subtitle.Cue
import tree.GroupNode
import tree.LeafNode
import tree.Node
import util.Checks
import java.util.Collections

/**
 * List-backed store used for timed cues, header name/value pairs and spread arguments.
 */
class CueList : CueSearch {
    @JvmField
    val cues: ArrayList<Any?>

    constructor(capacity: Int) {
        cues = ArrayList(capacity)
    }

    constructor(kind: Int, flag: Boolean) {
        cues = when (kind) {
            1 -> ArrayList()
            // Kind 3 presizes for 20 elements; every other kind starts with the default capacity.
            3 -> ArrayList(20)
            else -> ArrayList()
        }
    }

    /**
     * Returns the first start or end after value. Example with cues 10–20 and 30–40: value 15
     * gives 20, value 25 gives 30, value 35 gives 40, value 45 gives Long.MIN_VALUE. An end equal
     * to the constant is never returned.
     */
    override fun nextCueTime(value: Long): Long {
        if (cues.isEmpty()) return Long.MIN_VALUE
        if (value < (cues[0] as Cue).startTimeUs) return (cues[0] as Cue).startTimeUs
        for (index in 1 until cues.size) {
            val earliestTime = (cues[index] as Cue).startTimeUs
            if (value < earliestTime) {
                val previousCue = (cues[index - 1] as Cue).endTimeUs
                if (previousCue != -9223372036854775807L && previousCue > value && previousCue < earliestTime) {
                    return previousCue
                }
                return earliestTime
            }
        }
        val lastCue = (IterableUtils.getLast(cues) as Cue).endTimeUs
        return if (lastCue != -9223372036854775807L && value < lastCue) {
            lastCue
        } else Long.MIN_VALUE
    }

    /**
     * Inserts after the last cue whose start is not later than the new one, so equal starts keep
     * insertion order. Returns true only when the new cue covers value3 (an end equal to the
     * constant counts as open) and no cue placed after it has started by value3.
     */
    override fun addCue(cue: Cue, value3: Long): Boolean {
        val startTime = cue.startTimeUs
        Checks.checkArgument(startTime != -9223372036854775807L)
        var cuesAtBoundary = startTime <= value3 &&
            (cue.endTimeUs == -9223372036854775807L || value3 < cue.endTimeUs)
        for (index in cues.size - 1 downTo 0) {
            if (startTime >= (cues[index] as Cue).startTimeUs) {
                cues.add(index + 1, cue)
                return cuesAtBoundary
            }
            if ((cues[index] as Cue).startTimeUs <= value3) {
                cuesAtBoundary = false
            }
        }
        cues.add(0, cue)
        return cuesAtBoundary
    }

    override fun getCuesAt(value: Long): FixedList<*> {
        // Only the last cue starting at or before value is considered; result is empty when there
        // is none or its end is at or before value.
        val t = indexForTime(value)
        if (t == 0) {
            val emptyCursor = FixedList.emptyCursor
            return RegularFixedList.EMPTY
        }
        val cue = cues[t - 1] as Cue
        val endTime = cue.endTimeUs
        if (endTime != -9223372036854775807L && value >= endTime) {
            val emptyCursor = FixedList.emptyCursor
            return RegularFixedList.EMPTY
        }
        return cue.cues
    }

    override fun clear() {
        cues.clear()
    }

    /**
     * Returns the latest start or end not after the given time. Example with cues 10–20 and 30–40:
     * 15 gives 10, 25 gives 20, 30 gives 30, 45 gives 40. An empty list or a time before the first
     * start gives the constant.
     */
    override fun previousCueTime(nextExclusiveBoundaryTime: Long): Long {
        if (
            !cues.isEmpty() &&
            nextExclusiveBoundaryTime >= (cues[0] as Cue).startTimeUs
        ) {
            for (index in 1 until cues.size) {
                val startTime = (cues[index] as Cue).startTimeUs
                if (nextExclusiveBoundaryTime == startTime) {
                    return startTime
                }
                if (nextExclusiveBoundaryTime < startTime) {
                    val previousCue = cues[index - 1] as Cue
                    val previousEnd = previousCue.endTimeUs
                    if (previousEnd != -9223372036854775807L && previousEnd <= nextExclusiveBoundaryTime) {
                        return previousEnd
                    }
                    return previousCue.startTimeUs
                }
            }
            val lastCue = IterableUtils.getLast(cues) as Cue
            val lastEnd = lastCue.endTimeUs
            if (lastEnd != -9223372036854775807L && nextExclusiveBoundaryTime >= lastEnd) {
                return lastEnd
            }
            return lastCue.startTimeUs
        }
        return -9223372036854775807L
    }

    /**
     * Removes every cue before the one found by indexForTime, and that one too if it ended before
     * timestampMs. Example with 10–20, 30–40, 50: timestamp 35 removes only the first cue;
     * timestamp 45 removes the first two.
     */
    override fun discardBefore(timestampMs: Long) {
        val endExclusiveContainingIndex = indexForTime(timestampMs)
        if (endExclusiveContainingIndex == 0) {
            return
        }
        val previousCue = cues[endExclusiveContainingIndex - 1] as Cue
        val endTime = previousCue.endTimeUs
        val endIndex = endExclusiveContainingIndex
        val endExclusive = if (
            endTime == -9223372036854775807L ||
            endTime >= timestampMs
        ) endIndex - 1 else endIndex
        cues.subList(0, endExclusive).clear()
    }

    /**
     * Because starts are sorted, the result is the count of cues starting at or before time; a cue
     * starting exactly at time counts as started.
     */
    fun indexForTime(time: Long): Int {
        for (index in 0 until cues.size) {
            if (time < (cues[index] as Cue).startTimeUs) {
                return index
            }
        }
        return cues.size
    }

    /**
     * A leaf is added as is; a group adds its direct children only, not their descendants; any
     * other node type throws.
     */
    fun addMetadata(node: Node) {
        if (node is LeafNode) {
            cues.add(node)
            return
        }
        if (node !is GroupNode) throw NoBranchMatchedException()
        for (child in node.children) {
            cues.add(child)
        }
    }

    fun addItem(o: Any?) {
        cues.add(o)
    }

    /**
     * Each header takes two slots; only the value is trimmed.
     */
    fun addHeader(name: String, value: String) {
        cues.add(name)
        cues.add(value.trim())
    }

    /**
     * Null is ignored. Collection is tested before Iterable so collections are added in one bulk
     * call; any other type throws UnsupportedOperationException.
     */
    fun addAllItems(items: Any?) {
        if (items != null) {
            if (items is Array<*>) {
                if (items.size > 0) {
                    cues.ensureCapacity(cues.size + items.size)
                    Collections.addAll(cues, *items)
                }
            } else if (items is Collection<*>) {
                cues.addAll(items)
            } else if (items is Iterable<*>) {
                for (item in items) {
                    cues.add(item)
                }
            } else if (items is Iterator<*>) {
                while (items.hasNext()) {
                    cues.add(items.next())
                }
            } else {
                throw UnsupportedOperationException("Don't know how to spread " + items.javaClass)
            }
        }
    }

    fun build(): HeaderList {
        val empty = arrayOfNulls<String>(0)
        // Copying into a String array fails with ArrayStoreException if any element is not a
        // String.
        return HeaderList(cues.toArray(empty) as Array<String>)
    }

    /**
     * Compares names case-insensitively at even indexes and removes each match with its value. The
     * -2 cancels the +2, so the pair that slid into this index is checked next and every matching
     * header is removed.
     */
    fun removeHeader(s: String) {
        var index = 0
        while (index < cues.size) {
            if (s.equals(cues[index] as String?, ignoreCase = true)) {
                cues.removeAt(index)
                cues.removeAt(index)
                index -= 2
            }
            index += 2
        }
    }
}
