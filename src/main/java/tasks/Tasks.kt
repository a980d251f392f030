package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Pools {
    /** The pool for blocking work (the database). */
    val background get() = Dispatchers.IO
}

object Tasks {
    /** Runs [task] in [scope] on [context] (the scope's own when null); [mask] is unused. */
    fun start(scope: CoroutineScope, context: CoroutineContext?, task: suspend (CoroutineScope) -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { task(this) }

    /** Cancels the scope's work. */
    fun cancelAll(scope: CoroutineScope, cause: java.util.concurrent.CancellationException?) = scope.cancel(cause)
}
