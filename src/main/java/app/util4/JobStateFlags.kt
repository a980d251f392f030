package app.util4

import app.core.AnalyticsReporter
import app.sync2.JobState
import app.sync2.PausedSyncState

/** The job states' shared members under the names the Kotlin states call them by (JobStateMembers). */
object JobStateFlags {
    fun isActive(state: JobState): Boolean = AnalyticsReporter.isFinished(state)

    fun asDone(state: JobState): JobState = AnalyticsReporter.cancelled(state)

    fun asPending(state: JobState): JobState = AnalyticsReporter.started(state)

    fun withFlag(state: JobState, hasWorkToDo: Boolean): PausedSyncState = AnalyticsReporter.paused(state, hasWorkToDo)
}
