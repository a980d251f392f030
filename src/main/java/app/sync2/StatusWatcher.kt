/*
 * Passes each account state the manager emits to the kind 0 watcher, which enables or disables
 * sync.
 */
package app.sync2

class StatusWatcher(private val owner: CardSetSyncWorker) {
    suspend operator fun invoke() {
        owner.accountManager.accountState.collect(StatusWatchStarter(owner, 0))
    }
}
