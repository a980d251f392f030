/*
 * Builds an AnalyticEvent from name, params and throwable and hands it to reporter.
 */
package events

import analytics.AnalyticEvent
import analytics.EventReporter

object EventLog {
    fun report(name: String, params: Map<String, Any?>, throwable: Throwable?, reporter: EventReporter) =
        reporter.report(AnalyticEvent(name, params, throwable))
}
