package app.garvaren.config

import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import snackbar.SnackbarController
import snackbar.SnackbarEvent

/**
 * A screen's snackbar messages: [events] holds the message to show (EventsSnackbar's
 * SnackbarContent shows it); once it is dismissed or its action pressed, [onAction] hears which
 * and the message is cleared.
 */
class EventsHolder(private val onAction: SnackbarController? = null) : SnackbarController {
    val events = MutableStateFlow<SnackbarEvent?>(null)

    fun show(event: SnackbarEvent) {
        events.value = event
    }

    fun onSnackbarResult(event: SnackbarEvent, result: SnackbarResult) =
        onResult(event, result == SnackbarResult.ActionPerformed)

    override fun onResult(event: SnackbarEvent, actionPerformed: Boolean) {
        // A newer message that arrived meanwhile stays.
        events.compareAndSet(event, null)
        onAction?.onResult(event, actionPerformed)
    }

    companion object {
        /** The holders of the screens on show, by their EventsSnackbar's key. */
        val snackbarHolders = mutableMapOf<String, EventsHolder>()

        /** Registers [holder] under [key] while the caller is composed. */
        @Composable
        fun Register(key: String, holder: EventsHolder) {
            remember(key, holder) { snackbarHolders[key] = holder }
            DisposableEffect(key) { onDispose { snackbarHolders.remove(key) } }
        }
    }
}
