/*
 * Bundles several unrelated jobs behind six untyped fields whose meaning depends on which
 * constructor or factory filled them, and each method casts those fields to the types it needs.
 * Calling a method on an instance built for another role therefore fails with a
 * ClassCastException. One role keeps a string-to-id index whose names sit in a SparseArray, with
 * separate sets for ids added and ids removed since the last persist. Other roles resolve tint
 * lists by integer id, collect timelines per period id, and walk a node tree to emit heading tags
 * into a StringBuilder. Companion helpers check key parameters, serialize a length-prefixed byte
 * map, match a queue entry against the player position and build tint lists and drawables.
 */
package app.ui.support

import A2.D_2
import A2.m0_2
import M7.X
import M7.r0_2
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.MediaCrypto
import android.media.MediaFormat
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.Surface
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import k2.J_2
import k2.L_2
import kotlin.jvm.internal.Ref
import n2.x_2
import p.N0_2
import p.T0_2
import t2.z_2
import v7.G_2
import v7.c0_2

/**
 * Implements Ma.t_2 through the overrides c and r, which receive each node along with its depth.
 */
class ResourceStore : Ma.t_2 {
    @JvmField
    var values: Any? = null
    @JvmField
    var map: Any? = null
    @JvmField
    var flags: Any? = null
    @JvmField
    var store: Any? = null
    @JvmField
    var removed: Any? = null
    @JvmField
    var last: Any? = null

    /**
     * The set in values is only a view, so later changes to list still show through it, while
     * removed wraps a separate HashSet copy and so stays fixed at construction time.
     */
    constructor(list: Set<*>?, name: String?, otherName: String?) {
        // store an immutable reference to the original collection
        val set1: Set<*> = if (list == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet(list)
        }
        values = set1
        val emptyMap: Map<*, *> = Collections.EMPTY_MAP
        map = name
        flags = otherName
        store = N6.a_2.a
        val d2 = HashSet<Any?>(set1)
        val iterator = emptyMap.values.iterator()
        if (iterator.hasNext()) {
            throw A.i_2.F(iterator)
        }
        removed = Collections.unmodifiableSet(d2)
    }

    /**
     * The parameter names do not match their types, so go by the types: values holds the
     * MediaFormat, map the y2.m_2, removed the k2.n_2, flags the Surface, store the MediaCrypto
     * and last the s6.m_2.
     */
    constructor(encodingInfo: y2.m_2?, fingerprint: MediaFormat?, maxRetries: k2.n_2?, shouldAcquireContentProtectionOnSecondaryThread: Surface?, mediaCrypto: MediaCrypto?, cryptoConfig: s6.m_2?) {
        this.map = encodingInfo
        this.values = fingerprint
        this.removed = maxRetries
        this.flags = shouldAcquireContentProtectionOnSecondaryThread
        this.store = mediaCrypto
        this.last = cryptoConfig
    }

    /**
     * Leaves every field null. create fills them in afterwards.
     */
    constructor()

    /**
     * Looks the key up in map without adding anything and returns null when the key is absent.
     */
    fun log(s: String?): r2.i_2? {
        return (map as HashMap<String?, r2.i_2>).get(s) as r2.i_2?
    }

    /**
     * Reuses an existing item for the key, or else assigns a new integer id and records it in map,
     * values and flags before handing the item to store's e.
     */
    fun getOrAdd(key: String): r2.i_2 {
        val items = map as HashMap<String, r2.i_2>
        var item = items[key]

        if (item == null) {
            val names = values as SparseArray<String?>
            val size = names.size()
            // SparseArray keys are sorted ascending, so the last key is the largest. Keys {0, 1,
            // 5} give 6, and an empty array gives 0. When the largest key is Int.MAX_VALUE, adding
            // 1 overflows to a negative value.
            val index = if (size == 0) 0 else names.keyAt(size - 1) + 1
            
            // Search for next available index if wrapped around to negative
            val safeIndex = if (index < 0) {
                // Walks from 0 until a key differs from its position. Keys {0, 1, 2, 4, …} stop at
                // 3. When the keys run densely from 0 to size-1, the result is size.
                var i = 0
                while (i < size && i == names.keyAt(i)) i++
                i
            } else index

            item = r2.i_2(safeIndex, key, r2.m_2.c)
            items[key] = item
            names.put(safeIndex, key)
            (flags as SparseBooleanArray).put(safeIndex, true)
            (store as r2.k_2).e(item)
        }
        return item
    }

    /**
     * The explicit id checks run first and the first match wins. After them come membership tests
     * against the IntArrays held in values, store and last, so this role needs all three fields to
     * be IntArrays. Any unmatched id gives null.
     */
    fun getTintList(context: Context, i: Int): ColorStateList? {
        return when {
            i == 2131165245 -> {
                C6.b_2.H(context, 2131034133)
            }
            i == 2131165291 -> {
                C6.b_2.H(context, 2131034136)
            }
            i == 2131165290 -> {
                // Builds a three-state list. When the T0_2.d result is stateful, the first color
                // is that list's color for states[0] and the last is its default color. Otherwise
                // both come from T0_2.b and T0_2.c of the same attribute. The middle color comes
                // from a second attribute in both cases.
                val states = arrayOfNulls<IntArray>(3)
                val colors = IntArray(3)

                val list = T0_2.d(context, 2130903328)
                if (list != null && list.isStateful) {
                    states[0] = T0_2.b
                    colors[0] = list.getColorForState(states[0], 0)
                    states[1] = T0_2.e
                    colors[1] = T0_2.c(context, 2130903276)
                    states[2] = T0_2.f
                    colors[2] = list.defaultColor
                } else {
                    states[0] = T0_2.b
                    colors[0] = T0_2.b(context, 2130903328)

                    states[1] = T0_2.e
                    colors[1] = T0_2.c(context, 2130903276)
                    states[2] = T0_2.f
                    colors[2] = T0_2.c(context, 2130903328)
                }
                ColorStateList(states, colors)
            }
            i == 2131165233 -> {
                createCheckedTintList(context, T0_2.c(context, 2130903274))
            }
            i == 2131165227 -> {
                // Passes 0 as the color, so the fourth state of the checked list gets color 0.
                createCheckedTintList(context, 0)
            }
            i == 2131165232 -> {
                createCheckedTintList(context, T0_2.c(context, 2130903272))
            }
            i == 2131165286 || i == 2131165287 -> {
                C6.b_2.H(context, 2131034135)
            }
            contains2(values as IntArray, i) -> {
                T0_2.d(context, 2130903278)
            }
            contains2(store as IntArray, i) -> {
                C6.b_2.H(context, 2131034132)
            }
            contains2(last as IntArray, i) -> {
                C6.b_2.H(context, 2131034131)
            }
            i == 2131165283 -> {
                C6.b_2.H(context, 2131034134)
            }
            else -> null
        }
    }

    @Throws(IOException::class)
    fun persist() {
        (store as r2.k_2).c(map as HashMap<String, r2.i_2>)
        val removedIds = this.removed as SparseBooleanArray
        val size = removedIds.size()
        // Each id queued by remove has its name slot dropped for good here.
        for (i in 0 until size) {
            (values as SparseArray<*>).remove(removedIds.keyAt(i))
        }
        // Clearing flags means ids created before this call are no longer treated as new, so
        // remove will queue them instead of dropping them.
        removedIds.clear()
        (flags as SparseBooleanArray).clear()
    }

    fun updateTimelines(timeline: L_2) {
        val builder = m0_2(4, 17)
        // With an empty queue in values, it adds the period in store, then last if it differs from
        // store, then flags if it differs from both. The equality checks keep any period id from
        // being added twice.
        if ((values as G_2).isEmpty()) {
            addTimeline(builder, store as D_2?, timeline)

            if (!Objects.equals(last as D_2?, store as D_2?)) {
                addTimeline(builder, last as D_2?, timeline)
            }

            if (!Objects.equals(flags as D_2?, store as D_2?)) {
                if (!Objects.equals(flags as D_2?, last as D_2?)) {
                    addTimeline(builder, flags as D_2?, timeline)
                }
            }
        } else {
            // With a non-empty queue, every queue entry is added in order, and flags is added only
            // when the queue lacks it.
            for (i in 0 until (values as G_2).size) {
                addTimeline(builder, (values as G_2).get(i) as D_2?, timeline)
            }

            if (!(values as G_2).contains(flags as D_2?)) {
                addTimeline(builder, flags as D_2?, timeline)
            }
        }

        // removed is replaced only after the builder finishes, because addTimeline reads the
        // previous mapping in removed as its fallback while the builder is filled.
        removed = builder.d()
    }

    /**
     * Null ids are skipped. When the new timeline's b finds the id's a, that timeline is used.
     * Otherwise the timeline stored earlier for that id is reused, and if none exists the id is
     * left out.
     */
    fun addTimeline(builder: m0_2, periodId: D_2?, timeline: L_2) {
        if (periodId != null) {
            if (timeline.b(periodId.a) != -1) {
                builder.s(periodId, timeline)
            } else {
                val storedTimeline = (removed as c0_2).get(periodId) as L_2?
                if (storedTimeline != null) {
                    builder.s(periodId, storedTimeline)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun initialize(id: Long) {
        val s = values as SparseArray<String?>
        val e = map as HashMap<String, r2.i_2>
        val storage = store as r2.k_2
        // Both stores get the id before either is read.
        storage.d(id)
        val idk = last as r2.k_2?
        idk?.d(id)
        // Loads from the secondary store into e and s, then writes the result to the primary
        // through a, but only when the primary's b reports false and the secondary's reports true.
        // In every other case it loads from the primary.
        if (!storage.b() && idk != null && idk.b()) {
            idk.f(e, s)
            storage.a(e)
        } else {
            storage.f(e, s)
        }
        // Deletes the secondary store and clears last, so later calls touch only the primary.
        if (idk != null) {
            idk.delete()
            last = null
        }
    }

    fun remove(s: String?) {
        val names = values as SparseArray<String?>
        val d = flags as SparseBooleanArray
        val e = map as HashMap<String?, r2.i_2>

        val m = e[s]
        // Returns without changes when the key is absent or when the item's c or d is non-empty.
        if (m === null || !m.c.isEmpty() || !m.d.isEmpty()) return

        e.remove(s)
        val i = m.a
        // SparseBooleanArray returns false for an id it does not hold, so an id that was never
        // flagged takes the queued-removal path.
        val itemFlag = d[i]

        (store as r2.k_2).g(m, itemFlag)
        // An id added since the last persist is forgotten outright. Any other id keeps a null name
        // slot and is queued in removed until persist drops it.
        if (itemFlag) {
            names.remove(i)
            d.delete(i)
        } else {
            names.put(i, null)
            (removed as SparseBooleanArray).put(i, true)
        }
    }

    override fun c(node: Ka.r_2, depth: Int) {
        val expectedEndTag = store as Ref.IntRef
        val hasContent = flags as Ref.BooleanRef
        val sb = last as StringBuilder
        val stack = map as k9.k_2

        // Ka.x_2 nodes open nothing here, so nothing closes for them.
        if (node is Ka.x_2) {
            return
        }

        // Close the heading tags that were opened at this depth
        while (true) {
            // Pops heading entries while the entry returned by m() has a b equal to the current
            // depth. An entry with level 2 recorded at depth 3 appends "</h2>" when depth 3
            // closes.
            val elem = stack.m() as f5.b_2?
            if (elem == null || elem.b != depth) break
            sb.append("</h${(stack.removeLast() as f5.b_2).a}>")
        }

        // Once content follows a tracked tag, closing at or above that tag's depth adds one
        // newline and resets the tracking state: both flags go false and the depth goes to -1.
        if (hasContent.element && depth <= expectedEndTag.element) {
            sb.append("\n")
            (removed as Ref.BooleanRef).element = false
            hasContent.element = false
            expectedEndTag.element = -1
        }
    }

    override fun r(node: Ka.r_2, depth: Int) {
        val allowedTags = values as H8.c_2
        val seenTag = removed as Ref.BooleanRef
        val hasContent = flags as Ref.BooleanRef
        val sb = last as StringBuilder

        if (node is Ka.m_2) {
            val d = node.d
            var item: f5.b_2? = null
            // The level is the tag name after its first character. A suffix of "3" gives level 3,
            // and a non-numeric suffix gives 6.
            if ((allowedTags.d as Set<*>).contains(d.b)) {
                val rawText = d.b.substring(1)
                item = f5.b_2(rawText.toIntOrNull() ?: 6, depth)
            }

            if (item !== null) {
                (map as k9.k_2).addLast(item)
                sb.append("<h${item.a}>")
            }

            // The first tag seen, or any tag listed in allowedTags.c, starts a new tracked block
            // at this depth, and c later uses that depth to decide where the newline goes.
            if (!seenTag.element || (allowedTags.c as Set<*>).contains(d.b)) {
                seenTag.element = true
                hasContent.element = false
                (store as Ref.IntRef).element = depth
            }

        } else if (node is Ka.x_2) {
            // Newlines inside text become spaces and whitespace-only text is dropped, so any
            // newline in the output comes only from c.
            val text = node.F().replace('\n', ' ')
            if (text.trim().isNotEmpty()) {
                if (seenTag.element) {
                    hasContent.element = true
                }
                sb.append(text)
            }
        }
    }

    companion object {
        @JvmStatic
        fun contains2(iss: IntArray, i: Int): Boolean {
            for (i1 in iss) {
                if (i1 == i) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun create(typeName: String?, value: com.google.crypto.tink.shaded.protobuf.h_2?, materialType: X?, outputPrefixType: r0_2?, idRequirement: Int?): ResourceStore {
            // RAW requires a null idRequirement. Any other prefix type, including a null one,
            // requires a non-null idRequirement.
            if (outputPrefixType == r0_2.RAW) {
                if (idRequirement != null) {
                    throw GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.")
                }
            } else if (idRequirement == null) {
                throw GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.")
            }
            val o = ResourceStore()
            o.map = typeName
            o.values = H7.t_2.b(typeName)
            o.removed = value
            o.flags = materialType
            o.store = outputPrefixType
            o.last = idRequirement
            return o
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeMap(m: r2.m_2, stream: DataOutputStream) {
            val map = m.b
            val set = map.entries
            stream.writeInt(set.size)
            for ((key, value) in set) {
                stream.writeUTF(key)
                val bytes = value
                stream.writeInt(bytes.size)
                stream.write(bytes)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readMap(stream: DataInputStream): r2.m_2 {
            // A later duplicate key overwrites the earlier value in the HashMap.
            val itemCount = stream.readInt()
            val map = HashMap<String, ByteArray>()

            for (i in 0 until itemCount) {
                val key = stream.readUTF()
                val valueSize = stream.readInt()
                // A negative size is rejected before any allocation.
                if (valueSize < 0) {
                    throw IOException("Invalid value size: $valueSize")
                }
                var value = x_2.b
                var read = 0
                // Grow the buffer in bounded chunks instead of trusting the declared size up front
                while (read != valueSize) {
                    // A declared size of 25 MiB grows the buffer to 10, 20 and then 25 MiB, with
                    // one readFully per step. A stream that ends early throws EOFException, so at
                    // most one extra chunk is allocated beyond the data actually present.
                    val newLength = read + Math.min(valueSize - read, MAX_ITEM_INITIAL_BYTES)
                    value = Arrays.copyOf(value, newLength)
                    stream.readFully(value, read, newLength - read)
                    read = newLength
                }
                map[key] = value
            }

            return r2.m_2(map)
        }
        /**
         * The chunk size is 10,485,760 bytes.
         */
        private const val MAX_ITEM_INITIAL_BYTES = 1024 * 1024 * 10

        @JvmStatic
        fun findMatchingItem(player: A9.a_2, queue: G_2, fallback: D_2?, period: J_2): D_2? {
            val playerImpl = player as z_2

            val currentTimeline = playerImpl.K()
            playerImpl.T()
            // When l0.a.p() is true the index is 0. Otherwise it is the index that l0.a.b gives
            // for l0.b.a.
            val currentPeriodIndex = if (playerImpl.l0.a.p()) {
                0
            } else {
                val playbackInfo = playerImpl.l0
                playbackInfo.a.b(playbackInfo.b.a)
            }
            val initialWindowStart = if (currentTimeline.p()) null else currentTimeline.l(currentPeriodIndex)
            // The position is -1 when N() is true or the timeline's p() is true. With N() true the
            // ad branch of matches ignores the position anyway.
            val initialPeriodPositionUs = if (!playerImpl.N() && !currentTimeline.p()) {
                val periodInfo = currentTimeline.f(currentPeriodIndex, period, false)
                playerImpl.T()
                periodInfo.b(x_2.E(x_2.M(playerImpl.J(playerImpl.l0))) - period.e)
            } else {
                -1
            }

            for (i in 0 until queue.size) {
                val candidate = queue[i] as D_2
                if (matches(candidate, initialWindowStart, playerImpl.N(), playerImpl.G(), playerImpl.H(), initialPeriodPositionUs)) {
                    return candidate
                }
            }
            if (queue.isEmpty() && fallback != null && matches(fallback, initialWindowStart, playerImpl.N(), playerImpl.G(), playerImpl.H(), initialPeriodPositionUs)) {
                return fallback
            }
            return null
        }

        @JvmStatic
        fun matches(
            periodId: D_2,
            periodIndex: Any?,
            playingAdIndexInPeriod: Boolean,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            periodPositionUs: Int
        ): Boolean {
            // Uses equals-based != because periodIndex is typed Any?.
            if (periodId.a != periodIndex) {
                return false
            }
            // For an ad, the group and index must both match. Otherwise b must be -1 and e must
            // equal the position: b = -1 with e = 2 matches position 2, while b = 0 never matches.
            return if (playingAdIndexInPeriod) {
                periodId.b == adGroupIndex && periodId.c == adIndexInAdGroup
            } else {
                periodId.b == -1 && periodId.e == periodPositionUs
            }
        }

        @JvmStatic
        fun createCheckedTintList(context: Context?, i: Int): ColorStateList {
            val colors = IntArray(4)
            val baseColor = T0_2.c(context, 2130903277)
            colors[0] = T0_2.b(context, 2130903274)
            colors[1] = D1.a_2.b(baseColor, i)
            colors[2] = D1.a_2.b(baseColor, i)
            colors[3] = i
            val states = arrayOf(T0_2.b, T0_2.d, T0_2.c, T0_2.f)
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createProgressDrawable(manager: N0_2, context: Context, i: Int): LayerDrawable {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(i)
            val drawable = manager.f(context, 2131165288)
            val secondaryDrawable = manager.f(context, 2131165289)

            val baseDrawable: BitmapDrawable
            var normalized: BitmapDrawable
            // A drawable is reused only when it is a BitmapDrawable of exactly the requested
            // square size. Anything else is drawn onto a new ARGB_8888 bitmap of that size.
            if (drawable is BitmapDrawable &&
                drawable.intrinsicWidth == dimensionPixelSize &&
                drawable.intrinsicHeight == dimensionPixelSize
            ) {
                baseDrawable = drawable
                // Wraps the same bitmap in a second BitmapDrawable so that the X tiling set on
                // normalized does not change baseDrawable.
                normalized = BitmapDrawable(baseDrawable.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable.draw(canvas)
                baseDrawable = BitmapDrawable(bitmap)
                normalized = BitmapDrawable(bitmap)
            }

            // Only the progress layer repeats horizontally. The background and secondary layers
            // are not tiled.
            normalized.setTileModeX(Shader.TileMode.REPEAT)

            val repeatedDrawable: BitmapDrawable
            if (secondaryDrawable is BitmapDrawable && secondaryDrawable.intrinsicWidth == dimensionPixelSize && secondaryDrawable.intrinsicHeight == dimensionPixelSize) {
                repeatedDrawable = secondaryDrawable
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                secondaryDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                secondaryDrawable.draw(canvas)
                repeatedDrawable = BitmapDrawable(bitmap)
            }

            // Layer order matters because setId addresses layers by index: 0 is background, 1 is
            // secondaryProgress and 2 is progress.
            val result = LayerDrawable(arrayOf<Drawable>(baseDrawable, repeatedDrawable, normalized))
            result.setId(0, android.R.id.background)
            result.setId(1, android.R.id.secondaryProgress)
            result.setId(2, android.R.id.progress)
            return result
        }

        @JvmStatic
        fun applyTint(drawable: Drawable, i: Int, mode: PorterDuff.Mode?) {
            // A null mode falls back to p.r_2.b. mutate() comes before the filter so that
            // drawables sharing the same constant state are not tinted too.
            val m = mode ?: p.r_2.b
            drawable.mutate().setColorFilter(p.r_2.c(i, m))
        }
    }

}
