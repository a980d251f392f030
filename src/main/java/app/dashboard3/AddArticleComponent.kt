/*
 * Decompose component behind the add-article screen, holding the form in stateFlow. Init restores
 * saved state or falls back to initialState, builds the starting form, then either loads the
 * article from the saved uri or writes the form straight into stateFlow. It then starts
 * observeState and registers a saver under the same key. submitArticle refuses a blank toolbar.
 */
package app.dashboard3

import analytics.EventReporter
import app.addarticle.ArticleForm
import app.addarticle.ArticleState
import app.addarticle.ChildComponent
import app.addarticle.loadArticle
import app.addarticle.observeState
import app.article2.ReaderViewModel
import app.events.EventReporterHelper
import app.state.copyLoading
import app.extensions.trackScreen
import app.flow2.CacheFlowFactory
import com.rentario.garvaren.android_app.di.AppComponent
import app.html2.CoroutineHolder
import app.prefs.AppSettings
import app.prefs.PreferenceStore
import app.prefs.contains
import app.resource.CacheLoadState
import app.screen.TrackedScreen
import app.state.updateLoadedData
import app.cards.CardRepository
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class AddArticleComponent(
  componentContext: ComponentContext,
  reader: ReaderViewModel,
  childComponents: Array<ChildComponent>,
  repository: CardRepository,
  dependencies: AppComponent,
  eventHandler: EventReporter,
  initialState: ArticleState,
  prefs: PreferenceStore
) : CoroutineHolder(), ComponentContext by componentContext, TrackedScreen {
  override val screenName = "Screen_AddArticle"

  val stateHolder = reader
  private val childComponents: Array<ChildComponent> = childComponents
  val navigation = repository
  val dependencies = dependencies
  val eventHandler = eventHandler
  val screenConfig = prefs

  val currentState: ArticleState
  lateinit var pendingState: Job

  val stateFlow = CacheFlowFactory.create<CacheLoadState<ArticleForm>>()
  val eventFlow = CacheFlowFactory.create<CacheLoadState<*>>()

  init {
    // A state restored under "STATE" wins over initialState, so this key must match the one
    // registered below.
    val componentState = componentContext.stateKeeper.consume(key = "STATE", strategy = ArticleState.serializer())
    currentState = componentState ?: initialState

    // Null toolbar and text become empty strings, and the last flag is true only while prefs lack
    // AppSettings.AddArticle.
    val baseState = ArticleForm(
      currentState.toolbar ?: "", null,
      currentState.text ?: "", currentState.source, currentState.syntax, null,
      !prefs.contains(AppSettings.AddArticle)
    )
    val uri = currentState.uri
    if (uri != null) {
      scope.launch {
        loadArticle(text = uri, articleState = baseState)
      }
    } else {
      // Retries the compare-and-set until no other write slipped in between the read and the set.
      while (true) {
        val value = stateFlow.value
        if (stateFlow.compareAndSet(value, value.copyLoading(baseState))) break // The state was updated
      }
    }
    scope.launch { observeState() }

    trackScreen(this, eventHandler)

    // Saves the form as edited so far; the link is kept until its page has filled the form.
    componentContext.stateKeeper.register(key = "STATE", strategy = ArticleState.serializer()) {
      // Until the form holds data, the restored or initial currentState is saved unchanged.
      stateFlow.value.data?.let {
        ArticleState(it.toolbar, it.text, it.source, it.syntax, if (it.source == null) currentState.uri else null)
      } ?: currentState
    }
    val lifecycle = componentContext.lifecycle
    // Subscribing is skipped once the lifecycle is already destroyed.
    if (lifecycle.state != Lifecycle.State.DESTROYED) {
      lifecycle.subscribe(object : Lifecycle.Callbacks {})
    }
  }

  fun submitArticle() {
    // Null data skips the blank check and submits, while a toolbar of "  " takes the reject path.
    val data = stateFlow.value.value
    if (data != null && data.toolbar.isBlank()) {
      stateFlow.updateLoadedData(null) {
        EventReporterHelper.reject()
      }
      return
    }
    stateFlow.updateLoadedData(null) {
      EventReporterHelper.submit()
    }
  }
}
