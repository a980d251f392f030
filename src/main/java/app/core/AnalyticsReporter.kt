package app.core

import analytics.AnalyticEvent
import analytics.EventReporter
import app.sync2.EmptyDoneState
import app.sync2.JobState
import app.sync2.PausedSyncState
import app.sync2.PendingPauseSyncState
import app.sync2.PendingState

/**
 * The app's one helper for analytic events; the other names it was called by (AnalyticsEvents,
 * EventLogger, EventLogging, AnalyticsHelpers, sendEvent, logActionEvent) point here.
 */
object AnalyticsReporter {
    /**
     * Sends [eventName] with [params], or as an error when [throwable] is given, through [analytics];
     * without a reporter nothing is sent.
     */
    @JvmStatic
    fun sendEvent(
        eventName: String,
        params: Map<*, *> = emptyMap<String, Any?>(),
        throwable: Throwable? = null,
        analytics: EventReporter?,
    ) {
        analytics?.report(AnalyticEvent(eventName, params, throwable))
    }

    /** [sendEvent] under the name the learning screen's actions call it by (EventLogging.log). */
    @JvmStatic
    fun log(eventName: String, params: Map<*, *>, throwable: Throwable?, analytics: EventReporter?) =
        sendEvent(eventName, params, throwable, analytics)

    // The span and frequency workers' job states (app.sync2.JobState) share these four members.

    /** A job with work to do. */
    @JvmStatic
    fun started(state: JobState): JobState = PendingState.a

    /**
     * The job held over the state under it (a pause is not wrapped twice); an [active] one has work
     * waiting, which the sync store shows as an updating mode.
     */
    @JvmStatic
    fun paused(state: JobState, active: Boolean): PausedSyncState = PausedSyncState(
        when (state) {
            is PausedSyncState -> state.pausedPrevState
            is PendingPauseSyncState -> state.pendingPrevState
            else -> state
        },
        active,
    )

    /** A job with nothing left to do. */
    @JvmStatic
    fun cancelled(state: JobState): JobState = EmptyDoneState.a

    /** Whether the job's work is under way or waiting. */
    @JvmStatic
    fun isFinished(state: JobState): Boolean = state.isRunning || state is PausedSyncState && state.hasWorkToDo
}
