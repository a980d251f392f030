/*
 * Collects the worker's state flow with the kind 1 watcher, which reruns sync.
 */
package app.sync2

class ExpiryStarter(private val owner: CardSetSyncWorker) {
    suspend operator fun invoke() {
        owner.stateFlow.collect(StatusWatchStarter(owner, 1))
    }
}
