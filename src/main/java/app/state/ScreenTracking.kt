package app.state

import analytics.AnalyticEvent
import analytics.EventReporter
import app.garvaren.config.NamedScreen
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.doOnResume

/** Reports a screen's name each time it comes to the front. */
object ScreenTracking {
    fun <T> track(screen: T, eventReporter: EventReporter) where T : NamedScreen, T : LifecycleOwner {
        screen.lifecycle.doOnResume { eventReporter.report(AnalyticEvent(screen.screenName(), emptyMap<String, Any>(), null)) }
    }
}
