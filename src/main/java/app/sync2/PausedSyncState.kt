package app.sync2

import app.sync2.JobState as SyncState
import app.util4.JobStateFlags as CommonUtils

/**
 * Pause wrapping the earlier state. It counts as cancelled and never as running or done;
 * hasWorkToDo records whether work is waiting.
 */
public data class PausedSyncState(

  public val pausedPrevState: SyncState,

  public val hasWorkToDo: Boolean,

  ) : SyncState {
  public override val isCancelled: Boolean
    get() = true

  public override val isRunning: Boolean
    get() = false

  public override val isActive: Boolean
    get() = CommonUtils.isActive(this)

  public override val isDone: Boolean
    get() = false

  override fun asDone(): SyncState = CommonUtils.asDone(this)

  override fun asPending(): SyncState = CommonUtils.asPending(this)

  override fun withFlag(hasWorkToDo: Boolean): PausedSyncState = CommonUtils.withFlag(this, hasWorkToDo)

  override fun toString(): String = "Paused(pausedPrevState=" + pausedPrevState + ", hasWorkToDo=" + hasWorkToDo + ")"
}
