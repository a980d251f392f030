package app.util

import analytics.AnalyticEvent
import analytics.EventReporter
import app.analytics.AnalyticsScreen
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.doOnResume

/** Reports the screen's name to [tracker] whenever the screen is resumed. */
fun <T> T.provideAnalyticsTracker(tracker: EventReporter) where T : AnalyticsScreen, T : LifecycleOwner {
    lifecycle.doOnResume { tracker.report(AnalyticEvent(screenName, emptyMap<String, Any?>(), null)) }
}
