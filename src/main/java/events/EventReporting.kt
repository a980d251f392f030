package events

import analytics.EventReporter
import app.core.AnalyticsReporter

/** Reports the event [name] with [params] (and [throwable]) to [reporter]. */
fun reportEvent(name: String, params: MutableMap<String, Any?>, throwable: Throwable?, reporter: EventReporter) =
    AnalyticsReporter.sendEvent(name, params, throwable, reporter)
