package app.extensions

import analytics.EventReporter
import app.screen.TrackedScreen
import app.state.ScreenTracking
import com.arkivanov.essenty.lifecycle.LifecycleOwner

/** Reports the screen's name each time it comes to the front. */
fun <T> trackScreen(screen: T, eventReporter: EventReporter) where T : TrackedScreen, T : LifecycleOwner =
    ScreenTracking.report(screen, screen.screenName, eventReporter)
