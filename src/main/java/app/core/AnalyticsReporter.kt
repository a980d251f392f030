package app.core

import analytics.AnalyticEvent
import analytics.EventReporter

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
}
