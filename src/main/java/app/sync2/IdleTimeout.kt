/*
 * One second later, asks for a push if the worker's state is still idle.
 */
package app.sync2

import kotlinx.coroutines.delay

class IdleTimeout(private val owner: CardSetSyncWorker) {
    suspend operator fun invoke() {
        delay(1000L)

        if (owner.stateFlow.value.isIdle()) {
            owner.setState(PushRequired(null))
        }
    }
}
