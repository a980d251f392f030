/*
 * Draws the article reader from three flows the component exposes: the article's load state, the
 * screen state (an EntryContent with the annotation selection and the open word panel) and the
 * markers of each sentence. The top bar toggles the read flag, and a row of toggles edits the
 * selection through chooseAnnotations. The body shows an error, a spinner, a notice or the
 * sentences. The sentences open at the stored reading position and save the first visible index as
 * the list scrolls. A tap or long press becomes a sentence index plus a character offset, and a
 * panel opened that way shows below.
 */
package screen.article

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.article.BaseSpan
import app.article.DictionaryMarker
import app.article.EntryContent
import app.article.PartOfSpeechMarker
import app.article.PhraseMarker
import app.article.ProgressMarker
import app.compose.screens.DefinitionsScreen
import app.model.Article
import app.nlp.PhraseType
import app.resource.CacheLoadState
import app.resource.ErrorResource
import model.PartOfSpeech

/**
 * The reader (the plain view of the article screen, app/menu): the sentences with their
 * annotation markers, the annotation choice, a tap on a word opens its sheet with the definitions
 * screen's content for the word (the reader's definitions view model); the first sentence shown is
 * stored as the reading position.
 */
@Composable
fun ArticleScreen(component: ArticleComponent) {
    val articleState by component.combinedState.collectAsState()
    val state by component.stateHolder.stateFlow.collectAsState()
    val markers by component.contextHolder.markers.collectAsState()
    // These as casts throw if the flows carry other types.
    val screen = state as EntryContent
    val loaded = articleState as CacheLoadState<*>
    // Null until the load state holds data, so the title stays empty and the read button is hidden
    // until then.
    val article = loaded.dataOrNull() as Article?
    Column(Modifier.fillMaxSize()) {
        // The button flips the read flag: a read article shows Unread and calls markRead(false).
        TopAppBar(title = { Text(article?.name ?: "") }, actions = {
            if (article != null) TextButton(onClick = { component.markRead(!article.isRead) }) { Text(if (article.isRead) "Unread" else "Mark read", color = MaterialTheme.colors.onPrimary) }
        })
        AnnotationChooser(component, screen)
        // Error and loading are tested before the null article, so a failing or pending load shows
        // its own view rather than No article; the sentences take the remaining height.
        when {
            loaded is ErrorResource -> Text(loaded.error.message ?: loaded.error.toString(), Modifier.padding(16.dp))
            loaded is app.resource.CacheLoadingState -> CircularProgressIndicator(Modifier.padding(16.dp))
            article == null -> Text("No article", Modifier.padding(16.dp))
            else -> Sentences(component, article, markers, Modifier.weight(1f))
        }
        // The sheet shows only while a panel is set; closePanel clears it.
        screen.panel?.let { panel ->
            // a word under several entries shows its definitions once one is chosen
            var chosen by remember(panel) { mutableStateOf(panel.annotations.size < 2) }
            Divider()
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Row {
                    Text(panel.entry.term, Modifier.weight(1f), style = MaterialTheme.typography.h6)
                    TextButton(onClick = { component.closePanel() }) { Text("Close") }
                }
                Text(panel.article.typeName, style = MaterialTheme.typography.caption)
                // the choice between the entries over the word
                if (panel.annotations.size > 1) panel.annotations.forEachIndexed { index, annotation ->
                    val content = annotation.content ?: return@forEachIndexed
                    // index counts positions in the full annotations list, including entries
                    // skipped for lacking content, so it matches panel.annotations; choosing one
                    // also reveals the definitions below.
                    TextButton(onClick = { chosen = true; component.onAnnotationChosen(index) }) {
                        // Term and dictionary name together tell apart the same term from
                        // different dictionaries.
                        Text("${content.marker.entry.term} (${content.marker.dictionary.name})")
                    }
                }
                // the definitions of the word looked up, from the sheet's view model
                if (chosen) key(panel) { Box(Modifier.fillMaxWidth().height(320.dp)) { DefinitionsScreen(component.presenter) } }
            }
        }
    }
}

/**
 * Each toggle maps the current SelectionState to a copy with one flag flipped, or with one value
 * added to or removed from a set; e.g. Noun on {Noun, Verb} gives {Verb}.
 */
@Composable
private fun AnnotationChooser(component: ArticleComponent, screen: EntryContent) {
    val selection = screen.selectionState
    // Nine toggles can be wider than the screen, hence the horizontal scroll.
    Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 8.dp)) {
        Toggle("Cards", selection.highlightCards) { component.chooseAnnotations { it.copy(highlightCards = !it.highlightCards) } }
        listOf(PartOfSpeech.Noun, PartOfSpeech.Verb, PartOfSpeech.Adjective, PartOfSpeech.Adverb).forEach { pos ->
            Toggle(pos.name, pos in selection.partsOfSpeech) {
                // The membership test reads the state handed to the update, not the selection
                // captured at composition.
                component.chooseAnnotations { it.copy(partsOfSpeech = if (pos in it.partsOfSpeech) it.partsOfSpeech - pos else it.partsOfSpeech + pos) }
            }
        }
        listOf(PhraseType.NP, PhraseType.VP, PhraseType.PP).forEach { type ->
            Toggle(type.name, type in selection.phraseTypes) {
                component.chooseAnnotations { it.copy(phraseTypes = if (type in it.phraseTypes) it.phraseTypes - type else it.phraseTypes + type) }
            }
        }
        Toggle("Phrases only", selection.phrasesOnly) { component.chooseAnnotations { it.copy(phrasesOnly = !it.phrasesOnly) } }
    }
}

@Composable
private fun Toggle(label: String, on: Boolean, onClick: () -> Unit) {
    // A toggle that is on differs only by a leading check mark.
    Button(onClick = onClick, Modifier.padding(4.dp)) { Text(if (on) "✓ $label" else label) }
}

/** The marks as app/menu/ArticleTextDrawer weighs them: a card's progress level L at strength 0.1 L + 0.1, entries in the dictionary hue. */
private fun style(marker: BaseSpan): SpanStyle = when (marker) {
    is ProgressMarker -> SpanStyle(background = Color(0xFF2E7D32).copy(alpha = minOf(marker.index * 0.1f + 0.1f, 1f)))
    is PartOfSpeechMarker -> SpanStyle(color = Color(0xFF1565C0))
    is PhraseMarker -> SpanStyle(textDecoration = TextDecoration.Underline)
    is DictionaryMarker -> SpanStyle(background = Color(0x404C0A57))
    else -> SpanStyle()
}

@Composable
private fun Sentences(component: ArticleComponent, article: Article, markers: List<List<BaseSpan>>, modifier: Modifier) {
    // The stored position for this article, or 0 when none is stored or positions have not loaded;
    // it is read once, not observed.
    val start = (component.stateStore.counts.value.dataOrNull()?.get(component.stateHolder.articleKey) ?: 0)
    // Clamped to a valid index: a stored 40 with 12 sentences opens at 11, and an empty article
    // uses 0 through maxOf.
    val list = rememberLazyListState(start.coerceIn(0, maxOf(article.sentences.size - 1, 0)))
    LaunchedEffect(list) {
        // snapshotFlow emits only when the first visible index changes, and each value is saved as
        // the reading position.
        snapshotFlow { list.firstVisibleItemIndex }.collect { component.savePosition(it) }
    }
    LazyColumn(modifier.fillMaxWidth(), state = list) {
        itemsIndexed(article.sentences) { index, sentence ->
            val text = buildAnnotatedString {
                append(sentence.text)
                // markers is indexed like the sentences; a sentence without an entry gets no
                // styles, and each marker's start and end are offsets into sentence.text.
                markers.getOrNull(index).orEmpty().forEach { addStyle(style(it), it.start, it.end) }
            }
            // Holds this sentence's last layout; taps before the first layout find null and are
            // ignored.
            val layout = remember { mutableStateOf<TextLayoutResult?>(null) }
            // pointerInput keyed on index restarts detection if the item's index changes;
            // getOffsetForPosition turns the touch point into a character offset in the sentence
            // text.
            BasicText(text, Modifier.padding(16.dp, 4.dp).pointerInput(index) {
                detectTapGestures(
                    onTap = { at -> layout.value?.let { component.onWordTap(index, it.getOffsetForPosition(at)) } },
                    onLongPress = { at -> layout.value?.let { component.onWordLongPress(index, it.getOffsetForPosition(at)) } },
                )
            }, style = MaterialTheme.typography.body1, onTextLayout = { layout.value = it })
        }
    }
}
