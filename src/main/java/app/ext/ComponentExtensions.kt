package app.ext

import analytics.EventReporter
import app.extensions.trackScreen
import app.screen.TrackedScreen
import app.util2.ScopedTask
import com.arkivanov.essenty.lifecycle.LifecycleOwner

/** Reports the screen's name each time it comes to the front. */
fun <T> T.trackScreen(eventReporter: EventReporter) where T : TrackedScreen, T : LifecycleOwner =
    trackScreen(this, eventReporter)

/** Hands [state] to the task, which drops the run for the previous state and runs for this one. */
fun <S> ScopedTask<S, *>.publishState(state: S) {
    input.value = Box(state)
}

/** Wraps a published state, so that an equal state published again runs the task again. */
class Box<S>(val state: S)
