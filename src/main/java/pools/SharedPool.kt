package pools

import kotlinx.coroutines.Dispatchers

object SharedPool {
    /** The pool for work on the CPU. */
    val instance get() = Dispatchers.Default
}
