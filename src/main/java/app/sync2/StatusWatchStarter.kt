/*
 * Serves as a flow collector for the sync worker, with the constructor's kind choosing what each
 * emitted value means. Kind 0 takes account load states and turns sync on or off. Every other kind
 * takes sync states and hands them to the timed loop, which exits only once the worker's current
 * state leaves the matching type.
 */
package app.sync2

import profile.Profile as Account
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class StatusWatchStarter(
    private val owner: CardSetSyncWorker,
    private val kind: Int,
) : FlowCollector<Any?> {

    // Kind 1 repeats the sync while it is running, any other kind repeats the push while one is required,
    // each waiting until its interval has passed since the last run.
    suspend fun watch(state: SyncState) {
        when (kind) {
            1 -> {
                if (state !is SyncStateRunning) {
                    return
                }
                while (owner.stateFlow.value is SyncStateRunning) {
                    val elapsedMs = TimeSource.Monotonic.markNow() - owner.lastSyncTime
                    // For example, if 1200 ms have passed since the last sync, it waits 3800 ms;
                    // after more than 5000 ms it runs at once.
                    if (elapsedMs.inWholeMilliseconds <= 5000L) {
                        val backoff = 5000L - elapsedMs.inWholeMilliseconds
                        delay(backoff)
                    }
                    // The state is checked again after the wait because it can change while the
                    // loop is suspended.
                    if (owner.stateFlow.value is SyncStateRunning) {
                        owner.runSync()
                    }
                }
            }
            else -> {
                if (state !is PushRequired) {
                    return
                }
                while (owner.stateFlow.value is PushRequired) {
                    val elapsedMs = TimeSource.Monotonic.markNow() - owner.lastUpdateTime
                    // The same timing applies with a 20000 ms interval measured from the last
                    // update time.
                    if (elapsedMs.inWholeMilliseconds <= 20000L) {
                        val backoff = 20000L - elapsedMs.inWholeMilliseconds
                        delay(backoff)
                    }
                    if (owner.stateFlow.value is PushRequired) {
                        owner.updateSpans()
                    }
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val accountState = value as LoadState?
                val loaded = asLoaded(owner.accountManager.currentState())
                val account = if (loaded != null) loaded.value as Account else null
                // Sync starts only from a disabled base state with a loaded account; otherwise, a
                // non-Loaded emitted state disables sync, and a Loaded one leaves the state
                // unchanged.
                if (owner.stateFlow.value.baseState() is SyncDisabled && account != null) {
                    owner.setState(SyncStateRunning(null))
                } else if (accountState !is Loaded) {
                    owner.setState(SyncDisabled)
                }
            }
            1 -> watch(value as SyncState)
            else -> watch(value as SyncState)
        }
    }
}
