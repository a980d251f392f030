/*
 * Collects the worker's state flow with the kind 2 watcher, which repeats pushes.
 */
package app.sync2

class PollingStarter(private val owner: CardSetSyncWorker) {
    suspend operator fun invoke() {
        owner.stateFlow.collect(StatusWatchStarter(owner, 2))
    }
}
