package app.io.export

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs the blocks posted to it one after another, in [scope] on the IO threads. */
class SerialQueue(private val scope: CoroutineScope) {
    private val mutex = Mutex()

    fun post(block: suspend () -> Unit): Job = scope.launch(Dispatchers.IO) { mutex.withLock { block() } }
}
