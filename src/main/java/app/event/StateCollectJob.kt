package app.event

import app.html2.toErrorResult
import app.resource.ErrorResource

/**
 * Awaits [AppSession.state]'s reset and, if it ends in an [ErrorResource],
 * converts the error and reports it on the presenter's error stream. Nothing
 * is reported when no presenter is attached.
 *
 * @property session the session whose state to reset and whose presenter
 *   receives failures.
 */
class StateCollectJob(
    private val session: AppSession
) {
    suspend fun run() {
        // Only an ErrorResource outcome of the reset is reported; any other result ends the run
        // silently.
        val result = session.state.resetAndAwait()
        if (result is ErrorResource<*>) {
            val error = result.error
            val presenter = session.presenter
            // Without a presenter the error is dropped, not kept for later.
            if (presenter != null) {
                presenter.errors.publish(error.toErrorResult())
            }
        }
    }
}
