package app.flow2

import kotlinx.coroutines.DisposableHandle

class BufferSlotDisposable(
    val buffer: BufferSlot,
    val index: Long,
    val item: Any?,
    val continuation: J9.m_2,
) : DisposableHandle {
    override fun dispose() {
        synchronized(buffer) {
            // Only clears the slot while it is still in the buffer and still held by this handle.
            if (index < buffer.headIndex()) return
            val entries = buffer.entries!!
            // The mask assumes a power-of-two size; index 10 with 8 entries maps to slot 2.
            if (entries[index.toInt() and (entries.size - 1)] !== this) return
            FlowOps.setAt(entries, index, FlowOps.NO_VALUE)
            buffer.cleanUpTail()
        }
    }
}
