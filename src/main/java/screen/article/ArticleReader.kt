package screen.article

import app.article.ArticlePanel
import app.article.DictionaryMarker
import app.article.SelectionState
import app.article2.MarkArticleReadAction
import app.article2.ReaderViewModel
import app.model.Article
import app.prefs.PreferenceStore
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import article.Annotation
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.statekeeper.StateKeeper
import content.ArticleRef
import content.ContentType
import dict.trie.CardSetImporter
import entries.WordEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.KSerializer
import tasks.Tasks
import app.menu.WordClickHandler
import text.Word

/** The component's saved state, under a key. */
class SavedStateAccess(private val keeper: StateKeeper) {
    fun <T : Any> restore(serializer: KSerializer<T>, key: String): T? = keeper.consume(key, serializer)

    fun <T : Any> register(key: String, serializer: KSerializer<T>, supplier: () -> T) = keeper.register(key, serializer, supplier)
}

fun ComponentContext.savedState() = SavedStateAccess(stateKeeper)

/** What the reader saves: its article and the definitions it shows. */
class ArticleCallbacks(private val component: ArticleComponent, @Suppress("unused") val kind: Int) : () -> app.article.ArticleState {
    override fun invoke() = component.stateHolder.savedState()
}

/** The reading positions by article id, loading until the store has read them (app.article2.StateUpdater). */
val ReaderViewModel.counts: MutableStateFlow<CacheLoadState<Map<String, Int>>>
    get() = loading

/** The dictionaries, as they load. */
val CardSetImporter.selection get() = value

val PreferenceStore.updates get() = data

/** The article read, once loaded (null for an id with no article). */
val ArticleComponent.article: Article? get() = contextHolder.state.value.dataOrNull()

/** The markers of each sentence, as the session keeps them. */
val ArticleComponent.derivedState get() = contextHolder.markers

/** The article's loading state. */
val ArticleComponent.articleState get() = contextHolder.state

/** A tap at [offset] of sentence [sentence] ("Article.textClicked"): app.menu.WordClickHandler's kind 1. */
fun ArticleComponent.onWordTap(sentence: Int, offset: Int) {
    article?.sentences?.getOrNull(sentence)?.let { WordClickHandler(this, 1)(it, offset) }
}

/** A long press at [offset] of sentence [sentence] ("Article.textLongPressed"): WordClickHandler's other kind. */
fun ArticleComponent.onWordLongPress(sentence: Int, offset: Int) {
    article?.sentences?.getOrNull(sentence)?.let { WordClickHandler(this, 2)(it, offset) }
}

/** Token [token] of [s]: its lemma (the token itself where it has none) and its part of speech. */
fun wordRef(s: nlp.Sentence, token: Int): ArticleRef {
    val partOfSpeech = s.tag(token).toPartOfSpeech()
    val type = ContentType.entries.firstOrNull { it.partOfSpeech == partOfSpeech } ?: ContentType.UNKNOWN
    return ArticleRef(s.lemmas.getOrNull(token)?.takeIf { it != "O" } ?: s.tokens[token], type.name)
}

/**
 * Opens [word] of [sentence] with [mark]'s entry, and shows its sheet: the definitions view model
 * looks up the entry's headword, else the word's lemma.
 */
fun ArticleComponent.selectWord(mark: DictionaryMarker?, sentence: nlp.Sentence, word: Word) {
    val ref = wordRef(sentence, word.index)
    val panel = ArticlePanel(listOfNotNull(mark?.let(::Annotation)), mark?.entry ?: WordEntry(ref.id, listOf(ref.id), emptyList(), emptyMap()), ref)
    stateHolder.setPanel(panel)
    openAnnotation(panel.annotations.firstOrNull(), panel.entry, panel.article)
}

/** Closes the word's sheet. */
fun ArticleComponent.closePanel() = stateHolder.setPanel(null)

/** Changes the annotation choice; it is stored under "articleSelectionState2". */
fun ArticleComponent.chooseAnnotations(change: (SelectionState) -> SelectionState) =
    stateHolder.updateSelection { change(it as SelectionState) }

/** Makes [index] this article's reading position (the first sentence shown); the store saves it (app.flow.AnchorSettler). */
fun ArticleComponent.savePosition(index: Int) =
    stateStore.counts.update { CacheLoadedState((it.dataOrNull() ?: emptyMap()) + (stateHolder.articleKey to index)) }

/** Marks the article read (DBArticle.isRead), in the background. */
fun ArticleComponent.markRead(isRead: Boolean = true) {
    val db = contextHolder.database
    Tasks.start(scopeHolder.scope, null, { scope ->
        val row = db.database.queries.selectById(stateHolder.timestamp).executeAsOneOrNull()
        @Suppress("UNCHECKED_CAST")
        val action = MarkArticleReadAction(Triple(db, null, MutableStateFlow(CacheLoadedState(row))), isRead, null) as suspend (CoroutineScope) -> Any?
        action(scope)
    }, 2)
}
