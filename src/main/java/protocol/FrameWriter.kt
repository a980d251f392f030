/*
 * Packs several roles into one class, chosen by the constructor and recorded in kind; receiver,
 * items, listeners and hasStarted change meaning with the role. With a lock, a queue and an
 * observer set, enqueue and drainQueue deliver values one at a time. With an observer map,
 * notifyObservers repeats delivery until the value settles. With a buffer stack, writeHeader,
 * writeString and writeVarint emit nested ASN.1 BER tag-length-value records. With a delegate, d,
 * k and p forward calls and cache wrapped streams. Each method casts the fields to its own role's
 * types, so calling it on another role throws ClassCastException.
 */
package protocol

import A2.F_2

import C2.n_2
import C2.t_2

import G.K_2
import G.l0_2

import H2.D_2
import H2.J_2
import H2.r_2

import M0.r0_2

import android.content.Context
import android.media.AudioManager
import android.media.Spatializer
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import e1.A_2

class FrameWriter : r_2 {

    val kind: Int

    val receiver: Any?

    var items: Any?

    var listeners: Any?

    var hasStarted: Boolean = false

    /**
     * Kind 4 gets a plain lock object, two lists and hasStarted already true. Every other value
     * gets an R7.e_2 lock, an empty queue and an empty observer set.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                receiver = Any()
                items = ArrayList<Any?>()
                listeners = ArrayList<Any?>()
                hasStarted = true
            }
            else -> {
                receiver = R7.e_2(11)
                items = ArrayDeque<Any?>()
                listeners = emptySet<Any?>()
            }
        }
    }

    constructor(value: Any?) {
        kind = 6
        receiver = R7.e_2(11)
        items = value
        listeners = emptyMap<Any?, Any?>()
    }

    /**
     * The sink stack starts with buffer, so currentSink returns it while no header is open.
     * listeners gathers open header names for toString, e.g. "seq / id" inside writeHeader("seq")
     * then writeHeader("id").
     */
    constructor(buffer: Ea.g_2) {
        kind = 1
        receiver = arrayListOf<Ea.h_2>(buffer)
        items = ArrayList<Any?>()
        listeners = ArrayList<Any?>()
    }

    constructor(delegate: r_2, factory: e3.h_2) {
        kind = 5
        receiver = delegate
        items = factory
        listeners = SparseArray<e3.l_2>()
    }

    constructor(context: Context, looper: Looper, otherLooper: Looper, listener: t2.w_2, handlerFactory: n2.s_2) {
        kind = 7
        receiver = context.applicationContext
        listeners = handlerFactory.a(looper, null)
        items = t2.a_2(this, handlerFactory.a(otherLooper, null), listener)
    }

    constructor(first: K_2, second: r0_2, third: l0_2) {
        kind = 2
        receiver = first
        items = second
        listeners = third
        hasStarted = true
    }

    constructor(context: Context?, selector: t_2, disabled: Boolean?) {
        kind = 0
        val manager: AudioManager? = if (context == null) null else l2.c_2.W(context)
        // With no context, no AudioManager, or disabled true, every field stays null and
        // hasStarted stays false.
        if (manager != null && (disabled == null || !disabled)) {
            val spatializer: Spatializer = manager.spatializer
            receiver = spatializer
            hasStarted = spatializer.immersiveAudioLevel != 0
            val listener = n_2(selector)
            listeners = listener
            val looper = Looper.myLooper()
            n2.b_2.j(looper)
            val handler = Handler(looper!!)
            items = handler
            spatializer.addOnSpatializerStateChangedListener(A_2(1, handler), listener)
        } else {
            receiver = null
            hasStarted = false
            items = null
            listeners = null
        }
    }

    /** Queues [value] and delivers it unless a delivery loop is already running. */
    fun enqueue(value: Any?) {
        // The add and the hasStarted test share the lock. Among concurrent callers, only the one
        // that finds hasStarted false runs drainQueue; the others leave their value for it.
        synchronized(receiver as R7.e_2) {
            (items as ArrayDeque<Any?>).addLast(value)
            if (hasStarted) {
                return
            }
            hasStarted = true
        }
        drainQueue()
    }

    fun drainQueue() {
        while (true) {
            val item: Any?
            val observers: Any?
            synchronized(receiver as R7.e_2) {
                val queue = items as ArrayDeque<Any?>
                if (queue.isEmpty()) {
                    hasStarted = false
                    return
                }
                item = queue.removeFirst()
                observers = listeners
            }
            // Observers run outside the lock on a snapshot. An enqueue from inside an observer
            // only queues its value, since hasStarted is still true, and a later pass of this loop
            // delivers it.
            for (observer in observers as Iterable<(Any?) -> Unit>) {
                observer(item)
            }
        }
    }

    override fun d(sink: D_2) {
        (receiver as r_2).d(sink)
    }

    fun isStarted(): Boolean {
        return synchronized(receiver!!) { hasStarted }
    }

    fun currentSink(): Ea.h_2 {
        val stack = receiver as ArrayList<*>
        return stack[stack.size - 1] as Ea.h_2
    }

    fun subscribe(observer: (Any?) -> Unit): F_2 {
        synchronized(receiver as R7.e_2) {
            // Builds a new set, so a drain pass already iterating its snapshot is unaffected.
            listeners = (listeners as Set<Any?>) + observer
        }
        return F_2(3, this, observer)
    }

    fun writeHeader(name: String, tagClass: Int, tag: Long, body: (Ea.h_2) -> Unit) {
        val content = Ea.g_2()
        val stack = receiver as ArrayList<Any?>
        stack.add(content)
        // Any nested writeHeader sets hasStarted at its end, so after body it tells whether a
        // nested header was written. Example: "a" wrapping "b", which holds only a string, gives b
        // bit 0 and a bit 32.
        hasStarted = false
        val path = listeners as ArrayList<Any?>
        path.add(name)
        val constructedBit: Int
        try {
            body(content)
            constructedBit = if (hasStarted) 32 else 0
            hasStarted = true
        } finally {
            stack.removeAt(stack.size - 1)
            path.removeAt(path.size - 1)
        }

        val w = currentSink()

        // Example: tagClass 0, constructed, tag 16 gives 48. Tag 31 writes 0x1f and then the byte
        // 31.
        if (tag < 31L) {
            w.writeByte(tagClass or constructedBit or tag.toInt())
        } else {
            w.writeByte(tagClass or constructedBit or 0x1f)
            writeVarint(tag)
        }

        val length = content.b
        if (length < 128L) {
            w.writeByte(length.toInt())
        } else {
            // Long form: byte count with the high bit set, then the length big-endian.
            val byteCount = (71 - length.countLeadingZeroBits()) / 8
            // Example: length 300 has 55 leading zero bits, so byteCount = (71 - 55) / 8 = 2 and
            // the bytes written are 0x82, 0x01, 0x2C.
            w.writeByte(byteCount or 0x80)
            for (shift in (byteCount - 1) * 8 downTo 0 step 8) {
                w.writeByte((length shr shift).toInt())
            }
        }
        w.q(content)
    }

    fun writeString(value: String) {
        currentSink().z(value)
    }

    fun writeVarint(v: Long) {
        val w = currentSink()
        // Example: v = 200 has 56 leading zeros, so start = ((70 - 56) / 7 - 1) * 7 = 7 and the
        // bytes written are 0x81, 0x48.
        val start = ((70 - v.countLeadingZeroBits()) / 7 - 1) * 7
        for (shift in start downTo 0 step 7) {
            // Every group except the last one carries the continuation bit.
            val mask = if (shift == 0) 0 else 0x80
            w.writeByte(mask or (v shr shift and 0x7fL).toInt())
        }
    }

    override fun k() {
        val streams = listeners as SparseArray<*>
        (receiver as r_2).k()
        // hasStarted becomes true only after p has served a type other than 3.
        if (hasStarted) {
            for (i in 0 until streams.size()) {
                (streams.valueAt(i) as e3.l_2).i = true
            }
        }
    }

    override fun p(streamId: Int, type: Int): J_2 {
        val streams = listeners as SparseArray<e3.l_2>
        val delegate = receiver as r_2
        if (type != 3) {
            hasStarted = true
            return delegate.p(streamId, type)
        }
        // A repeated stream id returns the same cached wrapper.
        val existing = streams.get(streamId)
        if (existing != null) {
            return existing
        }
        val created = e3.l_2(delegate.p(streamId, type), items as e3.h_2)
        streams.put(streamId, created)
        return created
    }

    override fun toString(): String {
        return when (kind) {
            1 -> (listeners as ArrayList<*>).joinToString(" / ")
            else -> super.toString()
        }
    }

    companion object {
        /** Delivers the current value to active observers until it stops changing. */
        @JvmStatic
        fun notifyObservers(writer: FrameWriter) {
            while (true) {
                val value: Any?
                val observers: Map<*, *>
                synchronized(writer.receiver as R7.e_2) {
                    value = writer.items
                    observers = writer.listeners as Map<*, *>
                }
                for (entry in observers.entries) {
                    val observer = entry.key as (Any?) -> Unit
                    if (entry.value as Boolean) {
                        observer(value)
                    }
                }
                synchronized(writer.receiver as R7.e_2) {
                    // Compares by reference: if items was replaced during the pass, even with an
                    // equal value, the loop delivers the new one.
                    if (value === writer.items) {
                        writer.hasStarted = false
                        return
                    }
                }
            }
        }
    }
}
