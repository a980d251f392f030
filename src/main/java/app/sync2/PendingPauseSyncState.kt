/*
 * A JobState for a job that has been asked to pause but is still running. It keeps the prior state
 * and reports running, not cancelled and not done.
 */
package app.sync2

import app.sync2.JobState
import app.util4.JobStateFlags

public data class PendingPauseSyncState(

  public val pendingPrevState: JobState,

  ) : JobState {
  public override val isCancelled: Boolean
    get() = false

  public override val isRunning: Boolean
    get() = true

  public override val isActive: Boolean
    get() = JobStateFlags.isActive(this)

  public override val isDone: Boolean
    get() = false

  override fun asDone(): JobState = JobStateFlags.asDone(this)

  override fun asPending(): JobState = JobStateFlags.asPending(this)

  /**
   * By its declared return type, setting the flag yields a PausedSyncState carrying the given
   * hasWorkToDo.
   */
  override fun withFlag(hasWorkToDo: Boolean): PausedSyncState = JobStateFlags.withFlag(this, hasWorkToDo)

  override fun toString(): String = "PendingPause(pendingPrevState=" + pendingPrevState + ")"
}
