package app.state

import analytics.AnalyticEvent
import analytics.EventReporter
import com.arkivanov.essenty.lifecycle.Lifecycle
import screen.ScreenKeyOwner

/**
 * Reports the screen's key as an event each time the screen comes to the front (bindAnalytics),
 * and stops observing when the screen is destroyed.
 */
class LifecycleObserver(
    private val lifecycle: Lifecycle,
    private val analytics: EventReporter,
    private val screen: ScreenKeyOwner,
) : Lifecycle.Callbacks {
    override fun onResume() {
        analytics.report(AnalyticEvent(screen.key, emptyMap<String, Any>(), null))
    }

    override fun onDestroy() {
        lifecycle.unsubscribe(this)
    }
}
