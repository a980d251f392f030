package app.event

import app.auth.AuthStateHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ui.text.StringDesc

/**
 * What [StateCollectJob] runs over (written from it): a file opener whose pick it starts and
 * awaits, and the [presenter] told of a failed pick, when one is attached.
 */
class AppSession(val state: AuthStateHolder, var presenter: ErrorPresenter? = null)

/** Where a screen's failures go: [errors] takes each as a text. */
class ErrorPresenter(val errors: ErrorStream = ErrorStream())

/** The texts of failures to show, in order; [publish] adds one. */
class ErrorStream {
    private val flow = MutableSharedFlow<StringDesc>(extraBufferCapacity = 16)
    val texts: SharedFlow<StringDesc> = flow

    fun publish(text: StringDesc) {
        flow.tryEmit(text)
    }
}
