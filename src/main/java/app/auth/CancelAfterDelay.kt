/*
 * Waits 3000 ms, cancels AuthManager's login job and clears it, ending start's join.
 */
package app.auth

import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal class CancelAfterDelay(private val authManager: AuthManager) {
    suspend operator fun invoke() {
        delay(3000)
        authManager.loginJob?.cancel(CancellationException())
        authManager.loginJob = null
    }
}
