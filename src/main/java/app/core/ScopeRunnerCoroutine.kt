/*
 * Runs scopeCoroutine inside the runner's mutate at default priority while the owner is marked as
 * animating, then clears the flags in every outcome.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import scheduling.RunPriority

fun scopeRunnerCoroutine(
    owner: ViewportNode,
    holder: ScrollAnimationState,
    source: ScrollSpec,
    offset: Long,
): suspend CoroutineScope.() -> Unit = {
    val s = owner.requests
    var cause: CancellationException? = null
    val job = this.coroutineContext.job
    try {
        owner.animating = true
        owner.runner.mutate(
            RunPriority.Default,
            scopeCoroutine(
                holder,
                owner,
                source,
                offset,
                job,
            ),
        )
        // Reached only when mutate returns normally; the finally block still cancels whatever
        // remains.
        s.resumeAll()
    } catch (e: CancellationException) {
        cause = e
        // The cause is recorded for the finally block, and the rethrow lets cancellation continue.
        throw e
    } finally {
        // Pending requests are cancelled with the cancellation cause, or with null otherwise.
        owner.animating = false
        s.cancelAll(cause)
        owner.trackingFocus = false
    }
}
