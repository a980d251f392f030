package app.sync2

/**
 * The job state of the span and frequency workers under the names its Kotlin states give its
 * members; [JobState] extends it and gives the same members the names its Java states use
 * (isRunning is isFailed, isActive isFinished, asPending started, asDone cancelled, withFlag
 * paused). What the shared members do is in app.core.AnalyticsReporter.
 */
interface JobStateMembers {
    val isCancelled: Boolean

    val isRunning: Boolean

    val isActive: Boolean

    val isDone: Boolean

    fun asDone(): JobState

    fun asPending(): JobState

    fun withFlag(hasWorkToDo: Boolean): PausedSyncState
}
