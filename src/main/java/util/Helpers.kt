package util

import analytics.EventReporter
import app.state.ScreenTracking
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import tracking.TrackedScreen

object Helpers {
    /** Reports the screen's name each time it comes to the front. */
    fun <T> trackScreen(screen: T, reporter: EventReporter) where T : TrackedScreen, T : LifecycleOwner =
        ScreenTracking.report(screen, screen.screenName, reporter)
}
