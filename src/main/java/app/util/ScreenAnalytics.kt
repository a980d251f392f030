package app.util

import analytics.AnalyticEvent
import analytics.EventReporter
import app.navigation.ScreenComponent
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.doOnResume

/** Reports the screen's name each time the screen comes to the front. */
fun <T> bindScreenAnalytics(screen: T, analytics: EventReporter) where T : ScreenComponent, T : LifecycleOwner {
    screen.lifecycle.doOnResume { analytics.report(AnalyticEvent(screen.screenName, emptyMap<String, Any>(), null)) }
}
