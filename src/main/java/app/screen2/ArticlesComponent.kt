package app.screen2

import A4.SuspendStepLambda

import J1.f_2

import M9.H_2
import M9.K_2
import M9.O_2
import M9.W_2

import T5.d_2

import analytics.EventReporter

import app.html2.BaseComponent
import app.html2.ScreenMessenger
import app.html2.ScreenRouter

import app.garvaren.config.ScreenHandle

import app.prefs.SettingsRepository

import app.article2.ArticlesRepository

class ArticlesComponent(
    componentContext: d_2,
    val repository: ArticlesRepository,
    val router: ScreenRouter,
    val messenger: ScreenMessenger,
    val eventReporter: EventReporter,
    val settings: SettingsRepository,
) : BaseComponent(), d_2, app.garvaren.config.NamedScreen {

    val componentContext: d_2 = componentContext
    val screenKey = "Screen_Articles"

    var handle: ScreenHandle? = null

    val state: K_2

    init {
        // state is assigned before tracking starts. It is built from the article and settings
        // flows together with scope, with an empty ArticlesUiState passed in.
        state = O_2.p(
            H_2(repository.articles, settings.state, SuspendStepLambda(this, null, 5)),
            scope,
            W_2(),
            app.resource.ArticlesUiState()
        )
        app.state.ScreenTracking.track(this, eventReporter)
    }

    /**
     * The name is always the constant "Screen_Articles".
     */
    override fun screenName(): String = screenKey
    /**
     * These members delegate to componentContext unchanged.
     */
    override fun a(): f_2 = componentContext.a()
    override fun f(): T5.e_2 = componentContext.f()
    override fun d(): k6.f_2 = componentContext.d()
    override fun e(): h6.e_2 = componentContext.e()
    override fun getLifecycle(): j6.d_2 = componentContext.getLifecycle()

}
