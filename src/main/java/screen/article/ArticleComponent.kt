/*
 * Drives an article screen: it restores or takes its saved state, builds the flows the UI
 * observes, starts background loading, and turns annotation taps into new searches. The init block
 * runs once and in order: state is restored, the state holder and derived flows are built, the
 * shared session's progress job is replaced, a saved word is searched again, three loaders are
 * started in the component scope, and a saved-state callback is registered under the same "STATE"
 * key that the restore read. The reading session's job and scope are shared state, and onDestroy
 * cancels that scope together with the scopeHolder scope. onAnnotationChosen bumps the holder's
 * revision and then hands off to openAnnotation, which issues the search and marks the holder
 * loading.
 */
package screen.article

import analytics.EventReporter as AnalyticsSender
import dict.trie.CardSetImporter as AnnotationStore
import article.Annotation
import app.article.ArticleState as ArticleSavedState
import app.article.EntryContent
import app.article.ArticleStateStore as ArticleStateHolder
import article.CounterLoader
import article.StateCollector
import article.WordLoader
import app.provider.ArgProvider
import app.html2.TimestampHolder
import base.ScreenModel
import combining.ArticleStateCombiner
import com.arkivanov.decompose.ComponentContext
import content.ArticleRef
import content.ContentType
import entries.WordEntry
import convert.Converters
import events.EventLog
import flow.FlowOps
import kotlinx.coroutines.flow.StateFlow
import flow.StartPolicy
import lexicon.Lexicon
import app.resource.CacheLoadState as LoadResult
import loading.Loading
import mapping.MappedState
import pools.SharedPool
import app.article2.ReaderViewModel as ProgressStore
import progress.ProgressTask
import app.definitions.DefinitionsViewModel as ArticlePresenter
import reader.FilterSet
import reader.WordFilter
import app.model.ModelBuilder as ReadingSession
import kotlinx.coroutines.CoroutineScope
import app.prefs.PreferenceStore as ReaderSettings
import sharing.SharedFlows
import tasks.Pools
import kotlinx.coroutines.Job
import tasks.Tasks
import topics.Topic
import tracking.ScreenTracker
import tracking.TrackedScreen
import util.Helpers

private const val SCREEN_ARTICLE = "Screen_Article"

class ArticleComponent(
	componentContext: ComponentContext,
	initialState: ArticleSavedState,
	val presenter: ArticlePresenter,
	val contextHolder: ReadingSession,
	val stateStore: ProgressStore,
	val scopeHolder: ArgProvider,
	derivedState: AnnotationStore,
	val dependencies: TimestampHolder,
	val logger: ReaderSettings,
	val analyticsSender: AnalyticsSender,
) : ScreenModel(), ComponentContext by componentContext, TrackedScreen {

	var navigationConfig: ScreenTracker? = null

	val componentContext: ComponentContext = componentContext

	override val screenName = SCREEN_ARTICLE
	
	val stateFlow: StateFlow<*>
	val stateHolder: ArticleStateHolder
	val uiState: StateFlow<*>
	
	val retryRange: StateFlow<*>
	
	val expandedFlow: StateFlow<*>
	
	val combinedState: StateFlow<*>
	
	val loadingState: StateFlow<*>
	val loadingUiState: StateFlow<*>

	init {
		// The "STATE" key must match the one registered at the end of init, or a restored screen
		// would always fall back to initialState.
		val restoredState = componentContext.savedState().restore(ArticleSavedState.serializer(), "STATE")
			?: initialState
		
		stateFlow = contextHolder.state as StateFlow<*>
		stateHolder = ArticleStateHolder(restoredState, presenter, logger)
		uiState = stateHolder.stateFlow
		
		retryRange = SharedFlows.create(0, 3)
		
		expandedFlow = FlowOps.mutableState(emptyList<Any>())
		
		// combinedState is recomputed through ArticleStateCombiner whenever the session state, the
		// expanded list or the settings updates emit, and it is shared in the component scope so
		// that all collectors use one upstream.
		combinedState = FlowOps.share(
			FlowOps.combine(
				stateFlow,
				expandedFlow,
				logger.updates,
				ArticleStateCombiner(this, null, 3)
			),
			scope,
			StartPolicy(),
			Loading(0, 3)
		)
		
		loadingState = derivedState.selection
		// loadingUiState is the selection flow passed through MappedState and then shared in the
		// same way as combinedState.
		loadingUiState = FlowOps.share(
			MappedState(loadingState, 6),
			scope,
			StartPolicy(),
			Loading(0, 3)
		)

		// The article id is read from the holder's current content, so when a saved state exists
		// it reflects that state rather than initialState.
		val articleId = (uiState.value as EntryContent).id
		
		// Replace any previous progress job of the shared session
		val previousJob: Job? = contextHolder.job as Job?
		previousJob?.cancel(null)
		
		val background = Pools.background
		// The new ProgressTask runs in the session's own scope, not the component scope, so
		// onDestroy stops it by cancelling contextHolder.scope. Its Job is stored back on the
		// session so that the next screen can cancel it before starting its own.
		contextHolder.job = Tasks.start(
			contextHolder.scope as CoroutineScope,
			background,
			ProgressTask(contextHolder, articleId, null),
			2
		)

		val savedArticle = restoredState.definitionsArgs
		val savedArticleId = savedArticle.word
		// The saved word is looked up again only if there is one.
		if (savedArticleId != null) {
			presenter.searchWord(savedArticleId, savedArticle.selectedPartsOfSpeechFilter)
		}
		
		// StateCollector is started with no pool argument, CounterLoader on the shared pool and
		// WordLoader on the background pool, and all three are launched in the component scope.
		Tasks.start(scope, null, StateCollector(this, null), 3)
		Tasks.start(scope, SharedPool.instance, CounterLoader(this, null), 2)
		Tasks.start(scope, background, WordLoader(this, null), 2)

		Helpers.trackScreen(this, analyticsSender)
		// Registration uses the same key and serializer as the restore at the top of init.
		componentContext.savedState().register("STATE", ArticleSavedState.serializer(), ArticleCallbacks(this, 0))
	}

	override fun onDestroy() {
		super.onDestroy()
		Tasks.cancelAll(contextHolder.scope as CoroutineScope, null)
		Tasks.cancelAll(scopeHolder.scope as CoroutineScope, null)
	}

	/**
	 * Returns the count stored for the holder's article key, or 0 when the counts have no data or
	 * no entry for that key; for example, counts {k: 7} with articleKey k gives 7, and any other
	 * key gives 0.
	 */
	fun readingProgress(): Int {
		val map = (stateStore.counts.value as LoadResult<*>).dataOrNull() as Map<*, *>?
		if (map != null) {
			val count = map[stateHolder.articleKey] as Int?
			if (count != null) {
				return count
			}
		}
		return 0
	}
	
	/**
	 * A null annotationId is mapped to -1, which getOrNull rejects. So, like an out-of-range index
	 * (e.g. 2 when the panel has two annotations), it only logs the click and bumps the revision
	 * without opening anything. When the content has no panel, only the event is reported.
	 */
	fun onAnnotationChosen(annotationId: Int?) {
		val params = LinkedHashMap<String, Any?>()
		EventLog.report("Article.annotationChooserClicked", params, null, analyticsSender)
		
		val panel = (uiState.value as EntryContent).panel
		if (panel != null) {
			val annotation = panel.annotations.getOrNull(annotationId ?: -1)
			val holder = stateHolder
			val state = holder.state
			// The revision is raised by one on every choice, even when no annotation matches, and
			// the new state is then written into the holder's mutable flow.
			holder.state = state.copy().copy(revision = state.revision + 1)
			val flow = holder.mutableState
			do {
				val value = flow.value
			} while (!flow.compareAndSet(value, holder.state))
			if (annotation != null) {
				openAnnotation(annotation, panel.entry, panel.article)
			}
		}
	}

	fun openAnnotation(annotation: Annotation?, entry: WordEntry, article: ArticleRef) {
		// Falls back to the tapped word when there is no annotation or it has no target.
		val articleId = annotation?.content?.targetId() ?: article.id
		
		val content = annotation?.content
		val topics: Iterable<Topic> = if (content != null) {
			content.topics
		} else {
			// An unrecognised typeName makes valueOf throw, and the type then falls back to
			// ContentType.UNKNOWN, so a single topic is still produced.
			val type = try {
				ContentType.valueOf(article.typeName)
			} catch (e: Throwable) {
				ContentType.UNKNOWN
			}
			listOf(Converters.topicOf(type))
		}
		
		// toSet drops parts of speech shared between topics while keeping their first-seen order.
		val words = topics.map { Lexicon.wordsFor(it) }.flatten().toSet().toList()
		// Each topic gets a filter limited to the tapped entry's word; if a topic appears twice,
		// mapOf keeps the last pair for it.
		val filters = topics.map { Pair(it, WordFilter(listOf(entry.word))) }.toTypedArray()
		val filterSet = FilterSet(mapOf(*filters))

		presenter.searchWord(articleId, words, filterSet)

		// The holder is marked loading only after the search has been issued.
		stateHolder.setLoading(true)
	}
}
