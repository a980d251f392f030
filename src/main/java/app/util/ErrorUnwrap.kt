/*
 * Holds shared lock objects and an extension that unwraps CancellationException wrappers.
 */
package app.util

import java.util.concurrent.CancellationException

object ErrorUnwrap {
    @JvmField val ioLock = Any()
    @JvmField val cacheLock = Any()
    @JvmField val stateLock = Any()
    @JvmField val taskLock = Any()
    @JvmField val queueLock = Any()

    /**
     * Follows causes while the current throwable is a cancellation and returns the first
     * non-cancellation cause. A throwable that is not a cancellation comes back unchanged, and so
     * does the original when the chain ends in null or a self-cause.
     */
    fun Throwable.rootCause(): Throwable {
        var current: Throwable? = this
        
        while (current is CancellationException) {
            // A cancellation that is its own cause cannot be unwrapped further.
            if (current == current.cause) return this
            current = current.cause
        }
        
        return current ?: this
    }
}
