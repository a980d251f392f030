/*
 * Exposes the articles screen's UI state as a StateFlow built from the article list and the
 * settings. The state is collected in the component's scope from construction onward, and screen
 * tracking is registered once it exists. The screen identifies itself by a fixed key.
 */
package app.screen2

import app.article2.articles
import app.resource.ArticlesUiState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

import com.arkivanov.decompose.ComponentContext

import analytics.EventReporter

import app.html2.BaseComponent
import app.html2.DateFormatter
import app.html2.ScreenRouter
import app.html2.TimestampHolder

import app.garvaren.config.ScreenHandle

import app.prefs.SettingsRepository

import app.article2.ArticlesRepository

class ArticlesComponent(
    componentContext: ComponentContext,
    val repository: ArticlesRepository,
    val router: TimestampHolder,
    val messenger: DateFormatter,
    val eventReporter: EventReporter,
    val settings: SettingsRepository,
) : BaseComponent(), ComponentContext by componentContext, app.garvaren.config.NamedScreen {

    /**
     * The context is kept as a property in addition to being used for delegation.
     */
    val componentContext: ComponentContext = componentContext
    val screenKey = "Screen_Articles"

    /**
     * Nothing shown here sets the handle, so it stays null until a caller assigns it.
     */
    var handle: ScreenHandle? = null

    val state: StateFlow<app.resource.ArticlesUiState>

    /** The analytics of the list's taps. */
    @JvmField val navigator: EventReporter = eventReporter

    /** Opens the add-article screen; the DI component sets it. */
    @JvmField var screenState: ScreenRouter? = null

    init {
        // combine emits only after both repository.articles and settings.state have emitted. Until
        // then state holds a default ArticlesUiState(). Eagerly starts collecting at once and
        // keeps collecting for as long as scope is active.
        state = combine(
            repository.articles, settings.state, ::ArticlesUiState).stateIn(
            scope,
            SharingStarted.Eagerly,
            app.resource.ArticlesUiState()
        )
        // Tracking is registered only after state has been assigned.
        app.state.ScreenTracking.track(this, eventReporter)
    }

    override fun screenName(): String = screenKey

}
