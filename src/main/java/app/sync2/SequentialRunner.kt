/*
 * Runs a task item's stored suspend block and logs then swallows any failure. Cancellation is the
 * exception: it is rethrown so it still reaches the caller.
 */
package app.sync2

import app.flow2.FlowStep
import java.util.concurrent.CancellationException

object SequentialRunner : FlowStep<TaskItem> {
    override suspend fun run(task: TaskItem) {
        try {
            (task.task as suspend () -> Unit)()
        } catch (cause: CancellationException) {
            throw cause
        } catch (e: Throwable) {
            app.html2.logError(e.message.orEmpty(), tag = "SequentialWorker")
        }
    }
}
