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
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import tasks.Tasks

/** Where the reading positions are stored: the first shown sentence of each article, by id. */
const val POSITIONS_KEY = "articleFirstItemState"
val POSITIONS_SERIALIZER = MapSerializer(String.serializer(), Int.serializer())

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

/** The reading positions by article id, loading until read. */
@Suppress("UNCHECKED_CAST")
val ReaderViewModel.counts: MutableStateFlow<CacheLoadState<Map<String, Int>>>
    get() = loading as MutableStateFlow<CacheLoadState<Map<String, Int>>>

/** Reads the stored reading positions into [counts] (the store's preferences are its `analytics` provider's). */
fun ReaderViewModel.loadPositions() {
    val store = analytics.invoke() as PreferenceStore
    counts.value = CacheLoadedState(store.getSerialized(POSITIONS_SERIALIZER, POSITIONS_KEY) ?: emptyMap())
}

/** The dictionaries, as they load. */
val CardSetImporter.selection get() = value

val PreferenceStore.updates get() = data

val WordEntry.word get() = term

/** The article read, once loaded (null for an id with no article). */
val ArticleComponent.article: Article? get() = contextHolder.state.value.dataOrNull()

/**
 * A tap on token [token] of sentence [sentence]: the sheet shows the word (its lemma) with the
 * markers over it, and the definitions are opened for it.
 */
fun ArticleComponent.onWordTap(sentence: Int, token: Int) {
    val article = article ?: return
    val s = article.sentences[sentence]
    val span = s.tokenSpans[token]
    val word = s.lemmas.getOrNull(token)?.takeIf { it != "O" } ?: s.tokens[token]
    val markers = contextHolder.markers.value.getOrNull(sentence).orEmpty().filter { it.start <= span.start && span.end <= it.end }
    val entry = markers.filterIsInstance<DictionaryMarker>().firstOrNull()?.entry ?: WordEntry(word, listOf(word), emptyList(), emptyMap())
    val partOfSpeech = s.tag(token).toPartOfSpeech()
    val type = ContentType.entries.firstOrNull { it.partOfSpeech == partOfSpeech } ?: ContentType.UNKNOWN
    val panel = ArticlePanel(markers.map(::Annotation), entry, ArticleRef(article.id, type.name))
    stateHolder.setPanel(panel)
    openAnnotation(null, panel.entry, panel.article)
}

/** Closes the word's sheet. */
fun ArticleComponent.closePanel() = stateHolder.setPanel(null)

/** Changes the annotation choice; it is stored under "articleSelectionState2". */
fun ArticleComponent.chooseAnnotations(change: (SelectionState) -> SelectionState) =
    stateHolder.updateSelection { change(it as SelectionState) }

/** Stores [index] as this article's reading position (the first sentence shown). */
fun ArticleComponent.savePosition(index: Int) {
    val positions = (stateStore.counts.value.dataOrNull() ?: emptyMap()) + (stateHolder.articleKey to index)
    stateStore.counts.value = CacheLoadedState(positions)
    logger.putSerialized(POSITIONS_KEY, positions, POSITIONS_SERIALIZER)
}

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
