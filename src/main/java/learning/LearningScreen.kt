/*
 * Draws the learning session from the component's state flows, each collected so that the screen
 * recomposes when it changes. state.data picks the stage that is drawn: a test card, a typing card
 * or the result. Buttons send their work to the component through ViewModelAction and
 * ActionCallback, or through coroutines launched in the component's own scope. New messages reach
 * the snackbar through a LaunchedEffect, and the typing field's text lives in state remembered for
 * each card.
 */
package learning

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.definitions.AudioFile
import app.definitions.ViewItem
import app.learning.ui.ViewModelAction
import app.resource.ErrorResource
import app.learning.ui.ActionCallback
import app.learning.ui.ComposableLambdaHolder
import app.learning.ui.LoadSuspendLambda
import app.learning.ui.WordDefinitionComposable
import app.learning.ui.KeyboardActionHandler
import app.learning2.CardState
import app.learning2.CardStateSimple
import app.learning2.HintRevealer
import app.learning2.SessionResult
import app.learning2.SessionTicker
import app.learning2.TypingInputUpdater
import kotlinx.coroutines.launch

/**
 * The learning screen in its plainest form: the session's actions (back to the set, reload, delete
 * the card, the sound on typing, the card's sounds, try again after a failed load), the card's
 * definitions, then in the test stage the terms to pick from, in the typing stage the typing field
 * with its hint, answer and next actions; the last wrong answer's message, and the session's
 * messages in a snackbar; at the end, the result.
 */
@Composable
fun LearningScreen(component: LearningScreenComponent) {
    val state by component.tabRange.collectAsState()
    val load by component.navigator.state.collectAsState()
    val error by component.error.collectAsState()
    val message by component.errorHandler.message.collectAsState()
    val shown by component.pendingAction.collectAsState()
    val context = LocalContext.current
    // The key includes the typing card's index, so the field starts empty again for each new card.
    // Moving from index 2 to index 3 gives a fresh TextFieldValue(""). For a test-stage card the
    // key part is null.
    val typed = remember(component, (state.data as? CardStateSimple)?.index) { mutableStateOf<Any?>(TextFieldValue("")) }
    // One callback per component, shared by the test stage's term buttons and the Check button, so
    // both answer paths submit the same way.
    val submit = remember(component) { ActionCallback(component, 0) }
    // The work is tied to the component's scope rather than to the composition.
    fun run(block: suspend () -> Unit) = component.scope.launch { block() }
    val snackbars = remember(component) { SnackbarHostState() }
    // The effect restarts when message changes, and the run for the previous message is cancelled.
    // A null message shows nothing.
    LaunchedEffect(message) { message?.let { LoadSuspendLambda(snackbars, it)(this) } }
    val soundOn by component.playSoundOnTypingCompletion.collectAsState()
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Row {
            TextButton({ ViewModelAction(component, 1)() }) { Text("Back to the set") }
            TextButton({ ViewModelAction(component, 0)() }) { Text("Reload") }
            TextButton({ ViewModelAction(component, 4)() }) { Text("Delete card") }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Sound on typing")
            Switch(soundOn, { ViewModelAction(component, 6)() })
            // No Play buttons appear while session is null. Otherwise there is one button per
            // audio url of the current card.
            component.session?.currentCard()?.audioFiles?.forEach { url ->
                TextButton({ ActionCallback(component, 1)(AudioFile(url)) }) { Text("Play") }
            }
        }
        // Shown only while the navigator's load state is an error.
        if (load is ErrorResource) TextButton({ ViewModelAction(component, 2)() }) { Text("Try again") }
        when (val data = state.data) {
            is CardState -> {
                // index is zero-based: the first of 10 cards, index 0, shows "1 / 10".
                Text("${data.index + 1} / ${data.size}")
                Definitions(data.lessonItem)
                data.origins.forEach { origin -> TextButton({ submit(origin) }) { Text(origin) } }
            }
            is CardStateSimple -> {
                Text("${data.index + 1} / ${data.size}")
                Definitions(data.lessonItem)
                (shown as? List<*>)?.let { Text(it.joinToString(" ")) }
                // The field reads typed and writes to it through KeyboardActionHandler.
                TextField(
                    typed.value as TextFieldValue,
                    { KeyboardActionHandler({ null }, typed, 1)(it) },
                    Modifier.fillMaxWidth(),
                )
                Row {
                    // Submits only the field's plain text, without its selection.
                    TextButton({ submit((typed.value as TextFieldValue).text) }) { Text("Check") }
                    TextButton({ run { HintRevealer(component)() } }) { Text("Hint") }
                    TextButton({ run { TypingInputUpdater(component)() } }) { Text("Answer") }
                    TextButton({ run { SessionTicker(component)() } }) { Text("Next") }
                }
            }
            is SessionResult -> Text("${data.learned} / ${data.total}")
            else -> {}
        }
        // The error is resolved to a string against the current context and drawn in the theme's
        // error colour.
        error?.let { Text(it.resolve(context), color = MaterialTheme.colors.error) }
        // Each snackbar from snackbars is drawn by the shared item lambda.
        SnackbarHost(snackbars) { ComposableLambdaHolder.itemLambda.b(it) }
    }
}

@Composable
private fun Definitions(item: ViewItem?) {
    // Draws each item's value as text in the body1 style, and nothing when item or its items is
    // null.
    item?.items?.forEach { Row { WordDefinitionComposable.h(this, it.value.toString(), MaterialTheme.typography.body1) } }
}
