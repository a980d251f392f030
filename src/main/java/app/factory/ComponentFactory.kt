/*
 * Builds the child component for a navigation configuration and returns it as an untyped value, so
 * the class can be used wherever a two-argument factory function is expected. The kind fixed at
 * construction decides which configuration family the single invoke method accepts. The tabs
 * branch creates a second instance with kind 1 and hands it to the tabs component, so one
 * top-level factory serves both navigation levels from the same services object. Each branch pulls
 * its dependencies from services, passes most of them through ComposeHelpers.requireValue,
 * constructs the component, and in several branches sets fields such as the presenter after
 * construction.
 */
package app.factory

import app.dashboard3.AddArticleComponent
import screen.article.ArticleComponent
import app.screen2.ArticlesComponent
import app.builders.ConfigComponent
import app.holder.CardSetStateHolder
import app.callbacks.FactoryCallback
import app.cardset3.CardSetComponent
import app.screen.cardset.CardSetInfoComponent
import app.cardsets.list.CardSetsComponent
import app.cardset.CardSetsUiState as CardSetsState
import com.arkivanov.decompose.ComponentContext
import app.compose.helpers.ComposeHelpers
import kotlinx.coroutines.Dispatchers
import app.dashboard.Dashboard as DashboardComponent
import app.definitions.DefinitionsCallback
import app.definitions.DefinitionsViewModel
import app.setup.ExtraConfig
import app.garvaren.config.args
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.rentario.garvaren.android_app.di.AppComponent
import app.screen.DictConfigsComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import app.transcription.CardSetService
import app.jsonimport.CardSetJsonImportState
import ui.cardsetimport.CardSetJsonImportComponent
import learning.LearningScreenComponent
import app.model.ModelBuilder
import app.garvaren.config.AddArticleConfiguration
import app.garvaren.config.ArticleConfiguration
import mainscreen.ArticlesConfiguration
import app.garvaren.config.CardSetConfiguration
import app.garvaren.config.CardSetInfoConfiguration
import app.garvaren.config.CardSetJsonImportConfiguration
import app.navigation.CardSetsConfiguration
import app.navigation.ConfigComponentData
import app.garvaren.config.ConfigData
import app.garvaren.config.DashboardConfiguration
import app.garvaren.config.DefinitionsConfiguration
import app.garvaren.config.DictConfigsConfiguration
import app.garvaren.config.LearningConfiguration
import app.navigation.NotesConfiguration
import app.garvaren.config.PlaceholderConfiguration
import app.navigation.ScreenConfig
import app.navigation.ScreenSpec
import app.garvaren.config.ScreenStateConfig
import app.navigation.TabsComponent
import app.garvaren.config.TabsConfiguration
import app.garvaren.config.PresenterItem as UnsupportedConfiguration
import notes.screen.NotesComponent
import notes.state.NotesState as NotesData
import app.provider.ArgProvider
import kotlinx.coroutines.SupervisorJob
import app.screens.ComponentBuilder
import app.screenstate.ScreenState

/**
 * Creates child components: [kind] 0 handles [ConfigData], any other value handles [ScreenConfig].
 */
class ComponentFactory(
    @JvmField val services: AppComponent,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any {

    /**
     * Both arguments arrive as Any? and the result is Any, so callers must cast the returned
     * component themselves. For example, with kind 0 a CardSetConfiguration yields a
     * CardSetComponent, and with kind 1 a NotesConfiguration yields a NotesComponent.
     */
    override fun invoke(contextArg: Any?, configurationArg: Any?): Any {
        // The branch depends only on the kind set at construction, not on the configuration's
        // type. A ScreenConfig handed to a kind-0 factory reaches the ConfigData cast and fails
        // there; it is never routed to the other branch.
        return when (kind) {
            0 -> {
                // These casts are checked only at run time. A wrong context or configuration type,
                // or null, makes invoke throw before any dependency is fetched.
                val context = contextArg as ComponentContext
                val configuration = configurationArg as ConfigData
                // The when is an expression, so the last expression of the matching branch is what
                // invoke returns.
                when (configuration) {
                    is ArticleConfiguration -> {
                        // args is read once and shared by the definitions view model, through its
                        // definitionsArgs, and by the article component itself.
                        val args = configuration.args
                        // Each dependency is fetched and then passed to
                        // ComposeHelpers.requireValue before use. Some come from services methods
                        // and others from get() on services properties.
                        val appConfig = services.appConfig()
                        ComposeHelpers.requireValue(appConfig)
                        val definitionsLookup = services.definitionsLookup.get()
                        ComposeHelpers.requireValue(definitionsLookup)
                        val cardSetRegistry = services.cardSetRegistry.get()
                        ComposeHelpers.requireValue(cardSetRegistry)
                        val cardRepository = services.cardRepository()
                        ComposeHelpers.requireValue(cardRepository)
                        val definitionsCache = services.definitionsCache.get()
                        ComposeHelpers.requireValue(definitionsCache)
                        // ExtraConfig is created here rather than fetched, so each article
                        // component gets its own instance.
                        val wordConfig = ExtraConfig()
                        ComposeHelpers.requireValue(wordConfig)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val dictionaryOpener = services.dictionaryOpener.get()
                        ComposeHelpers.requireValue(dictionaryOpener)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val preferenceStore = services.preferenceStore.get()
                        ComposeHelpers.requireValue(preferenceStore)
                        val historyStore = services.historyStore.get()
                        ComposeHelpers.requireValue(historyStore)
                        val cachedMediaPlayer = services.cachedMediaPlayer.get()
                        ComposeHelpers.requireValue(cachedMediaPlayer)
                        // The view model is built here rather than taken from services, so its
                        // lifetime is managed in this branch: its clear call is tied below to the
                        // article component's destroy callback. DefinitionsCallback(6) is the same
                        // argument the DefinitionsConfiguration branch passes.
                        val definitionsViewModel = DefinitionsViewModel(
                            args.definitionsArgs,
                            appConfig,
                            definitionsLookup,
                            cardSetRegistry,
                            cardRepository,
                            dictionaryOpener,
                            definitionsCache,
                            DefinitionsCallback(6),
                            wordConfig,
                            timestampHolder,
                            eventReporter,
                            preferenceStore,
                            historyStore,
                            cachedMediaPlayer,
                        )
                        val databaseManager = services.databaseManager.get()
                        ComposeHelpers.requireValue(databaseManager)
                        // ModelBuilder is filled in through properties after construction. Its
                        // database, scope and both event fields are all assigned before the
                        // builder is handed to ArticleComponent.
                        val modelBuilder = ModelBuilder()
                        modelBuilder.database = databaseManager
                        val defaultDispatcher = Dispatchers.Default
                        val mainDispatcher = Dispatchers.Main
                        // SupervisorJob keeps one failing child coroutine from cancelling the
                        // others launched in this scope, and Dispatchers.Main runs them on the
                        // main thread.
                        modelBuilder.scope = CoroutineScope(mainDispatcher + SupervisorJob())
                        // Both event fields share one flow instance.
                        val events = MutableSharedFlow<Any>()
                        // A MutableSharedFlow created with no arguments has no replay and no
                        // buffer. emit therefore suspends until every current subscriber has taken
                        // the value, and values emitted with no subscriber are dropped. Because
                        // both fields point at it, collectors of events receive what is emitted
                        // through mutableEvents.
                        modelBuilder.mutableEvents = events
                        modelBuilder.events = events
                        val articleState = services.articleState.get()
                        ComposeHelpers.requireValue(articleState)
                        // The database manager, card set registry, timestamp holder, preference
                        // store and event reporter are requested from services a second time for
                        // the component, instead of reusing the locals above. Whether each pair is
                        // one instance depends on how services provides them. ArgProvider wraps
                        // only the database manager.
                        val componentDatabaseManager = services.databaseManager.get()
                        ComposeHelpers.requireValue(componentDatabaseManager)
                        val argProvider = ArgProvider(componentDatabaseManager)
                        val componentCardSetRegistry = services.cardSetRegistry.get()
                        ComposeHelpers.requireValue(componentCardSetRegistry)
                        val componentTimestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(componentTimestampHolder)
                        val componentPreferenceStore = services.preferenceStore.get()
                        ComposeHelpers.requireValue(componentPreferenceStore)
                        val componentEventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(componentEventReporter)
                        // doOnDestroy registers a callback on the component's own lifecycle. When
                        // it fires, the component's onDestroy runs first and the view model is
                        // cleared second, so the component can still reach the view model while it
                        // tears down.
                        ArticleComponent(
                            context,
                            args,
                            definitionsViewModel,
                            modelBuilder,
                            articleState,
                            argProvider,
                            componentCardSetRegistry,
                            componentTimestampHolder,
                            componentPreferenceStore,
                            componentEventReporter,
                        ).also { reader -> reader.lifecycle.doOnDestroy { reader.onDestroy(); definitionsViewModel.clear() } }
                    }
                    is CardSetConfiguration -> {
                        // The card set branch builds a new CardSetStateHolder object for each
                        // component, from the card set factory and the card set search service.
                        val args = configuration.args
                        val cardRepository = services.cardRepository()
                        ComposeHelpers.requireValue(cardRepository)
                        val cardSetFactory = services.cardSetFactory.get()
                        ComposeHelpers.requireValue(cardSetFactory)
                        val cardSetStore = services.cardSetSearchService.get()
                        ComposeHelpers.requireValue(cardSetStore)
                        val cacheState = CardSetStateHolder(cardSetFactory, cardSetStore)
                        val dictionaryOpener = services.dictionaryOpener.get()
                        ComposeHelpers.requireValue(dictionaryOpener)
                        val cardSetRepository = services.cardSetRepository.get()
                        ComposeHelpers.requireValue(cardSetRepository)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val cachedMediaPlayer = services.cachedMediaPlayer.get()
                        ComposeHelpers.requireValue(cachedMediaPlayer)
                        val cardSetsRepository = services.cardSetsRepository.get()
                        ComposeHelpers.requireValue(cardSetsRepository)
                        val cardSetState = services.cardSetState.get()
                        ComposeHelpers.requireValue(cardSetState)
                        // settingsRepository and the cardSetRegistry instance are passed straight
                        // from services, without the requireValue step the other arguments get.
                        // listChild is assigned from services.presenter only after the constructor
                        // returns, so the constructor runs before listChild holds the presenter.
                        CardSetComponent(
                            args,
                            cardRepository,
                            cacheState,
                            services.settingsRepository(),
                            cardSetRepository,
                            context,
                            services.cardSetRegistry.get(),
                            dateFormatter,
                            timestampHolder,
                            eventReporter,
                            cachedMediaPlayer,
                            cardSetsRepository,
                            cardSetState,
                        ).also { it.listChild = services.presenter }
                    }
                    is ScreenStateConfig -> {
                        val args = configuration.args
                        // The result of ComponentBuilder.build is returned as is.
                        // FactoryCallback(7) is also used by the ScreenSpec branch, but this
                        // branch passes the configuration's own args instead of a new ScreenState.
                        ComponentBuilder(FactoryCallback(7), services, context, args).build()
                    }
                    is CardSetInfoConfiguration -> {
                        val args = configuration.args
                        val cardSetRepository = services.cardSetRepository.get()
                        ComposeHelpers.requireValue(cardSetRepository)
                        val cardSetFactory = services.cardSetFactory.get()
                        ComposeHelpers.requireValue(cardSetFactory)
                        val cardSetStore = services.cardSetSearchService.get()
                        ComposeHelpers.requireValue(cardSetStore)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val cacheState = CardSetStateHolder(cardSetFactory, cardSetStore)
                        val authState = services.authState.get()
                        ComposeHelpers.requireValue(authState)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        // The info component gets its own new CardSetStateHolder, built from the
                        // same two sources as in the card set branch. mainDecomposer is assigned
                        // from services.presenter after construction, like listChild above.
                        CardSetInfoComponent(
                            context,
                            args,
                            cardSetRepository,
                            cacheState,
                            authState,
                            eventReporter,
                            timestampHolder,
                        ).also { it.mainDecomposer = services.presenter }
                    }
                    is TabsConfiguration -> {
                        // Kind 1 selects the ScreenConfig branch, so every child that the tabs
                        // component creates through screenFactory comes from the else branch
                        // below. Those children use the same services object as this factory.
                        val screenFactory = ComponentFactory(services, 1)
                        TabsComponent(context, screenFactory)
                    }
                    is LearningConfiguration -> {
                        val args = configuration.args
                        val cardSetRepository = services.cardSetRepository.get()
                        ComposeHelpers.requireValue(cardSetRepository)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val cachedMediaPlayer = services.cachedMediaPlayer.get()
                        ComposeHelpers.requireValue(cachedMediaPlayer)
                        val preferenceStore = services.preferenceStore.get()
                        ComposeHelpers.requireValue(preferenceStore)
                        // onClose reads services.presenter when it is called, not when the
                        // component is built. If presenter is null at that moment, the safe call
                        // makes onClose do nothing. cardSetStore is set after construction from
                        // services.cardSetStore().
                        LearningScreenComponent(
                            args,
                            context,
                            services.cardRepository(),
                            dateFormatter,
                            timestampHolder,
                            eventReporter,
                            cachedMediaPlayer,
                            preferenceStore,
                        ).also { it.onClose = { services.presenter?.pop() }; it.cardSetStore = services.cardSetStore() }
                    }
                    is CardSetJsonImportConfiguration -> {
                        // The import state is built from the configuration's args, so each
                        // component gets its own state object.
                        val importState = CardSetJsonImportState(configuration.args)
                        val databaseManager = services.databaseManager.get()
                        ComposeHelpers.requireValue(databaseManager)
                        val cardSetStore = services.cardSetStore.get()
                        ComposeHelpers.requireValue(cardSetStore)
                        // The importer is built per component on the card repository rather than
                        // taken from services.
                        val cardSetImporter = CardSetService(services.cardRepository())
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        // Only the import state, context, importer and event reporter reach the
                        // component.
                        CardSetJsonImportComponent(importState, context, cardSetImporter, eventReporter)
                    }
                    is DictConfigsConfiguration -> {
                        val dictConfigRepository = services.dictConfigRepository.get()
                        ComposeHelpers.requireValue(dictConfigRepository)
                        val dictConfigsAuthStateHolder = services.dictConfigsAuthStateHolder.get()
                        ComposeHelpers.requireValue(dictConfigsAuthStateHolder)
                        val cardSetRegistry = services.cardSetRegistry.get()
                        ComposeHelpers.requireValue(cardSetRegistry)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        // extraFileOpenController and application come straight from services,
                        // without the requireValue step.
                        DictConfigsComponent(
                            context,
                            dictConfigRepository,
                            dictConfigsAuthStateHolder,
                            services.extraFileOpenController(),
                            services.application(),
                            eventReporter,
                        )
                    }
                    is PlaceholderConfiguration -> Any()
                    is AddArticleConfiguration -> {
                        val cardRepository = services.cardRepository()
                        ComposeHelpers.requireValue(cardRepository)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val cardSetsRepository = services.cardSetsRepository.get()
                        ComposeHelpers.requireValue(cardSetsRepository)
                        // articleState, the cardDao of the database manager, and preferenceStore
                        // are read inline from services without requireValue, and the whole
                        // services object is passed as well. The array argument is always empty,
                        // and configuration.state supplies the per-screen state.
                        AddArticleComponent(
                            context, services.articleState.get(), emptyArray(), services.databaseManager.get().cardDao, services,
                            eventReporter, configuration.state, services.preferenceStore.get(),
                        )
                    }
                    is DefinitionsConfiguration -> {
                        val args = configuration.args
                        val definitionsCallback = DefinitionsCallback(6)
                        ConfigComponent(FactoryCallback(19), services, context, args, definitionsCallback).build()
                    }
                    is UnsupportedConfiguration -> TODO("Not supported")
                }
            }
            else -> {
                // Any kind other than 0 lands here, so ComponentFactory(services, 1) and
                // ComponentFactory(services, 5) behave the same.
                val context = contextArg as ComponentContext
                val configuration = configurationArg as ScreenConfig
                // This when ends in an else arm that throws RuntimeException. Any ScreenConfig
                // type not listed fails at run time, with the configuration's string form in the
                // message.
                when (configuration) {
                    is DashboardConfiguration -> {
                        val args = configuration.args
                        val dashboardFactory = services.dashboardFactory.get()
                        ComposeHelpers.requireValue(dashboardFactory)
                        val cardRepository = services.cardRepository()
                        ComposeHelpers.requireValue(cardRepository)
                        val articleState = services.articleState.get()
                        ComposeHelpers.requireValue(articleState)
                        val authState = services.authState.get()
                        ComposeHelpers.requireValue(authState)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val preferenceStore = services.preferenceStore.get()
                        ComposeHelpers.requireValue(preferenceStore)
                        // The two null arguments leave those constructor slots empty for the
                        // dashboard. services::openLink is a bound reference, so the dashboard
                        // calls openLink on this factory's services object. settingsRepository
                        // goes in without requireValue.
                        DashboardComponent(
                            context,
                            args,
                            dashboardFactory,
                            cardRepository,
                            articleState,
                            null,
                            null,
                            authState,
                            timestampHolder,
                            dateFormatter,
                            eventReporter,
                            services.settingsRepository(), services::openLink,
                        )
                    }
                    is ConfigComponentData -> {
                        // The args come from the ConfigComponentData itself; everything else
                        // matches the DefinitionsConfiguration branch except the
                        // DefinitionsCallback argument.
                        val args = configuration.args
                        val definitionsCallback = DefinitionsCallback(4)
                        ConfigComponent(FactoryCallback(19), services, context, args, definitionsCallback).build()
                    }
                    is ScreenSpec -> {
                        // The ScreenSpec configuration's contents are not read. Every such screen
                        // starts from a new ScreenState built with the same fixed arguments, and
                        // ComponentBuilder then builds it as in the ScreenStateConfig branch.
                        val screenState = ScreenState(null, null, 7)
                        ComponentBuilder(FactoryCallback(7), services, context, screenState).build()
                    }
                    is ArticlesConfiguration -> {
                        val articleState = services.articleState.get()
                        ComposeHelpers.requireValue(articleState)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val preferenceStore = services.preferenceStore.get()
                        ComposeHelpers.requireValue(preferenceStore)
                        // settingsRepository is passed without requireValue. screenState is taken
                        // from services.screenRouter and assigned after the component is
                        // constructed.
                        ArticlesComponent(
                            context,
                            articleState,
                            timestampHolder,
                            dateFormatter,
                            eventReporter,
                            services.settingsRepository(),
                        ).also { it.screenState = services.screenRouter.get() }
                    }
                    is CardSetsConfiguration -> {
                        // Each call creates a new CardSetsState object for the component it
                        // builds.
                        val cardSetsState = CardSetsState()
                        val descriptors = services.descriptors.get()
                        ComposeHelpers.requireValue(descriptors)
                        val appConfig = services.appConfig()
                        ComposeHelpers.requireValue(appConfig)
                        val authManager = services.authManager.get()
                        ComposeHelpers.requireValue(authManager)
                        val timestampHolder = services.timestampHolder()
                        ComposeHelpers.requireValue(timestampHolder)
                        val dictionaryOpener = services.dictionaryOpener.get()
                        ComposeHelpers.requireValue(dictionaryOpener)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        val appInfo = services.appInfo.get()
                        ComposeHelpers.requireValue(appInfo)
                        val authState = services.authState.get()
                        ComposeHelpers.requireValue(authState)
                        val cardSetRepository = services.cardSetRepository.get()
                        ComposeHelpers.requireValue(cardSetRepository)
                        val preferenceStore = services.preferenceStore.get()
                        ComposeHelpers.requireValue(preferenceStore)
                        // services.cardRepository() is passed without requireValue. navigation is
                        // assigned from services.presenter after construction, like the presenter
                        // fields in the ConfigData branches.
                        CardSetsComponent(
                            context,
                            cardSetsState,
                            descriptors,
                            authManager,
                            eventReporter,
                            services.cardRepository(),
                            preferenceStore,
                        ).also { it.navigation = services.presenter }
                    }
                    is NotesConfiguration -> {
                        // Notes start from a NotesData built with null, a new object for each
                        // component.
                        val notesData = NotesData(null)
                        val noteRepository = services.noteRepository.get()
                        ComposeHelpers.requireValue(noteRepository)
                        val dateFormatter = services.dateFormatter()
                        ComposeHelpers.requireValue(dateFormatter)
                        val eventReporter = services.eventReporter()
                        ComposeHelpers.requireValue(eventReporter)
                        // The notes component receives its state object together with the
                        // repository, formatter and reporter fetched just above.
                        NotesComponent(context, noteRepository, dateFormatter, notesData, eventReporter)
                    }
                    else -> throw RuntimeException("Unsupported configuration $configuration")
                }
            }
        }
    }
}
