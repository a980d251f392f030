/*
 * A JobState for a paused job that keeps the state it paused from and whether work is waiting. It
 * reports itself as cancelled, not running and not done.
 */
package app.sync2

import app.sync2.JobState
import app.util4.JobStateFlags

public data class PausedSyncState(

  public val pausedPrevState: JobState,

  public val hasWorkToDo: Boolean,

  ) : JobState {
  /**
   * Cancelled but not done, so a paused job reads as stopped yet unfinished; isActive and the
   * transitions come from JobStateFlags.
   */
  public override val isCancelled: Boolean
    get() = true

  public override val isRunning: Boolean
    get() = false

  public override val isActive: Boolean
    get() = JobStateFlags.isActive(this)

  public override val isDone: Boolean
    get() = false

  override fun asDone(): JobState = JobStateFlags.asDone(this)

  override fun asPending(): JobState = JobStateFlags.asPending(this)

  override fun withFlag(hasWorkToDo: Boolean): PausedSyncState = JobStateFlags.withFlag(this, hasWorkToDo)

  override fun toString(): String = "Paused(pausedPrevState=" + pausedPrevState + ", hasWorkToDo=" + hasWorkToDo + ")"
}
