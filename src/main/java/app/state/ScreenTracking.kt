/*
 * Registers a callback on the screen's lifecycle that, on each resume, sends an AnalyticEvent with
 * the name and an empty map.
 */
package app.state

import analytics.AnalyticEvent
import analytics.EventReporter
import app.garvaren.config.NamedScreen
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import com.arkivanov.essenty.lifecycle.doOnResume

/** Reports a screen's name each time it comes to the front. */
object ScreenTracking {
    /**
     * The name is read once, at this call, so later changes to screenName() are not reported.
     */
    fun <T> track(screen: T, eventReporter: EventReporter) where T : NamedScreen, T : LifecycleOwner =
        report(screen, screen.screenName(), eventReporter)

    fun report(screen: LifecycleOwner, name: String, eventReporter: EventReporter) {
        screen.lifecycle.doOnResume { eventReporter.report(AnalyticEvent(name, emptyMap<String, Any>(), null)) }
    }
}
