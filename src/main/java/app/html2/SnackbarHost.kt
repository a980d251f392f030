/*
 * Shows snackbar events from an EventsHolder that is registered under a random key. EventsSnackbar
 * provides that key to its content through a composition local. SnackbarContent looks up the
 * holder by that key. It draws only while the count it remembered at first composition equals the
 * current shared snackbar count. It shows each new event and reports the user's result back to the
 * holder.
 */
package app.html2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.garvaren.config.EventsHolder
import app.database3.SnackbarCountEffect
import kotlinx.coroutines.launch
import java.util.UUID

val snackbarUICountState = SnackbarHost.snackbarCount
val snackbarKey = staticCompositionLocalOf { "" }

@Composable
fun EventsSnackbar(eventsHolder: EventsHolder, content: @Composable () -> Unit) {
    val key = UUID.randomUUID().toString()
    // SnackbarContent inside content reads this key to find the holder.
    CompositionLocalProvider(snackbarKey provides key) {
        EventsHolder.Register(key, eventsHolder)
        content()
    }
}

@Composable
fun BoxScope.SnackbarContent(snackbarState: SnackbarHostState = remember { SnackbarHostState() }) {
    DisposableEffect("dispose") {
        SnackbarCountEffect()(this)
    }

    // Computed once. For example, if the count is 2, this instance remembers 3 and draws only once
    // the shared count reaches 3.
    val currentUICount = remember {
        logDebug("currentSnackbarUICount = ${currentSnackbarUICount() + 1}", "Snackbar")
        currentSnackbarUICount() + 1
    }
    val scope = rememberCoroutineScope()
    // Nothing to show when no holder is registered under the current key
    val holder = EventsHolder.snackbarHolders[snackbarKey.current] ?: return
    val event = holder.events.collectAsState()
    val currentEvent = remember(event) { derivedStateOf { event.value } }
    if (currentUICount != currentSnackbarUICount()) {
        return
    }
    SnackbarHost(
        snackbarState,
        Modifier.align(Alignment.BottomCenter),
        { snackbarData -> Snackbar(snackbarData) }
    )
    val currentEventValue = currentEvent.value
    // Strings are resolved during composition, so the effect uses them; a missing text shows as an
    // empty message.
    val message = currentEventValue?.text?.let { resolveString(it) } ?: ""
    val actionLabel = currentEventValue?.actionMessage?.let { resolveString(it) }
    // Keyed on the event, so each new event restarts the effect, and a null event shows nothing.
    LaunchedEffect(currentEvent.value) {
        val shownEvent = currentEvent.value ?: return@LaunchedEffect
        // Launched in the remembered scope instead of the effect's own scope, so an event change
        // does not cancel a snackbar already on screen.
        scope.launch {
            val result = snackbarState.showSnackbar(message, actionLabel)
            holder.onSnackbarResult(shownEvent, result)
        }
    }
}

/**
 * Reads the shared count that decides which SnackbarContent instance draws.
 */
fun currentSnackbarUICount(): Int = snackbarUICountState.value
