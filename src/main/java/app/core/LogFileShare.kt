package app.core

import androidx.compose.runtime.MutableState
import app.core.AnalyticsReporter.sendEvent as logEvent
import app.event.LogFileItem as LogFile
import app.settings.SettingsComponent as SettingsViewModel
import app.settings.shareLogFile
import kotlinx.coroutines.launch

/**
 * OwnerScope's kind 11, moved here: the settings' log row shares its file ([second]) for the
 * settings component ([first]) and clears the row's menu flag ([third]).
 */
internal class LogFileShare(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = run {
            val sink = first as SettingsViewModel
            val payload = second as LogFile
            val shared = third as MutableState<Boolean>
            val path = payload.path
            logEvent("Settings.logFileShareClicked", LinkedHashMap<String, Any>(), null, sink.analytics)
            // Sharing runs in the view model's scope; the flag is cleared without waiting for it.
            sink.scope.launch { shareLogFile(sink, path) }
            shared.value = false
            Unit
    }

    /** The settings component's scope, which ends with the screen. */
    private val SettingsViewModel.scope get() = componentScope
}
