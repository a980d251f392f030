package app.sync2

import app.sync2.JobState as SyncState
import app.util4.JobStateFlags as CommonUtils

/**
 * Pause requested but not yet taken effect: it still counts as running, not cancelled. withFlag
 * turns it into a PausedSyncState.
 */
public data class PendingPauseSyncState(

  public val pendingPrevState: SyncState,

  ) : SyncState {
  public override val isCancelled: Boolean
    get() = false

  public override val isRunning: Boolean
    get() = true

  public override val isActive: Boolean
    get() = CommonUtils.isActive(this)

  public override val isDone: Boolean
    get() = false

  override fun asDone(): SyncState = CommonUtils.asDone(this)

  override fun asPending(): SyncState = CommonUtils.asPending(this)

  override fun withFlag(hasWorkToDo: Boolean): PausedSyncState = CommonUtils.withFlag(this, hasWorkToDo)

  override fun toString(): String = "PendingPause(pendingPrevState=" + pendingPrevState + ")"
}
