package com.rentario.garvaren.android_app.di

import analytics.AnalyticsReporter
import analytics.AppMetricaInitializer
import analytics.EventReporter
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.article2.ArticleTextExtractor
import app.article2.ReaderViewModel
import app.auth.EmailOpener
import app.auth.WebLinkOpener
import app.definition.WordDefinitionRepository
import app.definition.SearchStateHolder
import app.config.AppConfig
import worddict.WordDictionary
import app.di.ServiceRepository
import yandex.model.YandexDictionary
import app.html2.AppEnvironment
import app.wordfrequency.WordFrequencyGradationProvider
import app.html2.ScreenRouter
import app.html2.TimestampHolder
import nlp.NlpPipeline
import app.cards.DatabaseManager
import app.cards.DriverFactory
import app.cards.DictionaryOpener
import app.html2.EventFilter
import app.samples.DictionaryCopyTask
import dbsetup.DatabasePreparer
import dict.trie.CardSetImporter
import dict.trie.LocalSource
import okio.source
import app.auth.FileOpenController
import app.auth.AuthStateHolder
import app.dashboard.Dashboard
import app.garvaren.config.ConfigData
import app.garvaren.config.Presenter
import app.cardset.CardSetRepository
import app.factory.ComponentFactory
import app.space.CardSetSearchService
import app.space.SpaceRepository
import app.sync2.CardLoader
import app.sync2.CardSetStore
import app.sync2.CardSyncController
import app.sync2.SyncStore
import app.scheduling.SyncDispatcher
import app.scheduling.SyncScheduler
import app.sync2.CardSetSyncWorker
import app.transcription.CardRepository
import app.transcription.CardSetService
import app.html2.AppInfo
import app.html2.CachedMediaPlayer
import app.html2.DateFormatter
import app.html2.EventBuffer
import app.html2.FileLogWriter
import app.logging.LoggingSettings
import app.network.ActivityReferenceHolder
import app.network.ConnectivityService
import app.network.NetworkMonitor
import app.nlp.PageListSerializerSource
import app.nlp.NlpCore
import app.notes.NoteRepository
import app.resource.CacheLoadedState
import kotlinx.coroutines.flow.first
import app.prefs.PreferenceStore
import app.prefs.SettingsRepository
import app.space.AuthRepository
import app.space.CacheRepository
import app.sync.CacheSyncService
import app.toggles.ToggleSettings
import app.toggles.TogglesLoader
import com.rentario.garvaren.android_app.R
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import okio.FileSystem
import okio.Path
import auth.AuthStateManager
import auth.GoogleAuthStateManager
import app.auth.GoogleAuthRepository
import auth.VkAuthStateManager
import auth.TelegramAuthStateManager
import app.auth.VkAuthenticator
import app.auth.AuthManager as TelegramAuthManager
import app.common.AppContext
import auth.session.AuthManager
import com.arkivanov.decompose.ComponentContext
import com.rentario.garvaren.android_app.helper.EmailOpenerImpl
import com.rentario.garvaren.android_app.helper.FileOpenControllerImpl
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import device.DeviceIdRepository
import java.io.File
import providers.SpaceAuthProvider
import providers.DualProvider
import providers.SimpleProvider
import app.di.ServiceProvider
import providers.ServiceProvider as ProvidersServiceProvider
import app.pages.PageStore
import app.di.ServiceProvider2
import security.SecureCodec
import app.di.SettingsFactory
import app.di.DependencyFactory
import app.di.ModuleProvider
import app.nlp.SampleStore
import app.samples.ArticleSampleImporter
import app.samples.CardSetSampleImporter
import app.samples.SampleImportTask
import app.samples.SampleStep
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app's dependency graph, written by hand in the shape Dagger generates: each singleton is a
 * double-checked provider field plus an accessor of the same name.
 */
class AppComponent(private val application: Application) {
    /** The application, as the providers (app/di, providers/) take it. */
    private val applicationProvider: Provider<Any> = Provider { application }

    /** A provider's object held once, as Dagger's DoubleCheck holds a singleton. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> singleton(provider: Provider<*>): Provider<T> = DoubleCheck.provider(provider as Provider<T>)

    /** Settings' picker of the word-frequency file, which it imports through [wordFrequencyFileOpener]. */
    @JvmField val fileOpenController: Provider<FileOpenController> =
        DoubleCheck.provider<FileOpenController>(Provider { FileOpenControllerImpl(opener = wordFrequencyFileOpener.get()) })

    /** The dictionary settings' picker of a dictionary file. */
    @JvmField val extraFileOpenController: Provider<FileOpenController> =
        DoubleCheck.provider<FileOpenController>(Provider { FileOpenControllerImpl() })

    @JvmField val googleAuthStateManager: Provider<GoogleAuthStateManager> =
        DoubleCheck.provider<GoogleAuthStateManager>(Provider { GoogleAuthStateManager() })

    /** Google sign-in, over the Google sign-in client that googleAuthStateManager sets up. */
    @JvmField val googleAuthRepository: Provider<GoogleAuthRepository> =
        DoubleCheck.provider<GoogleAuthRepository>(Provider { GoogleAuthRepository(googleAuthStateManager.get()) })

    @JvmField val vkAuthStateManager: Provider<VkAuthStateManager> =
        DoubleCheck.provider<VkAuthStateManager>(Provider { VkAuthStateManager(application, vkAuthenticator.get()) })

    @JvmField val sberAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { AuthStateManager("sber") })

    @JvmField val yandexAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { AuthStateManager("yandex") })

    @JvmField val socialAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { TelegramAuthStateManager(telegramAuth.get()) })

    @JvmField val emailOpener: Provider<EmailOpener> =
        DoubleCheck.provider<EmailOpener>(Provider { EmailOpenerImpl() })

    @JvmField val dateFormatter: Provider<DateFormatter> =
        DoubleCheck.provider<DateFormatter>(Provider { DateFormatter() })

    /** DependencyFactory id 5: the SQLite drivers of the app's databases. */
    @JvmField val driverFactory: Provider<DriverFactory> = singleton(DependencyFactory(applicationProvider, 5))

    /** The database "wt.db" in the app's databases directory. */
    @JvmField val databaseManager: Provider<DatabaseManager> =
        DoubleCheck.provider<DatabaseManager>(Provider { DatabaseManager(driverFactory.get(), dateFormatter.get()) })

    /** DependencyFactory id 0: the store in SettingsFactory's datastore/article.preferences_pb. */
    @JvmField val preferenceStore: Provider<PreferenceStore> = singleton(DependencyFactory(applicationProvider, 0))

    /** DependencyFactory id 16. */
    @JvmField val settingsRepository: Provider<SettingsRepository> = singleton(DependencyFactory(preferenceStore, 16))

    @JvmField val toggleSettings: Provider<ToggleSettings> =
        DoubleCheck.provider<ToggleSettings>(Provider { ToggleSettings(preferenceStore.get()) })

    /** providers/ServiceProvider id 1: the logging switch; the branch makes the "logs" folder of the app's files. */
    @JvmField val loggingSettings: Provider<LoggingSettings> = singleton(ProvidersServiceProvider(null, Provider { filesPath.get() },
        Provider { FileSystem.SYSTEM }, Provider { preferenceStore.get() }, 1))

    /** DependencyFactory id 2: the app's files directory as an okio Path. */
    @JvmField val filesPath: Provider<Path> = singleton(DependencyFactory(applicationProvider, 2))

    /** ServiceProvider2 id 4: the writer of the "logs" folder in the app's files. */
    @JvmField val fileLogWriter: Provider<FileLogWriter> = singleton(ServiceProvider2(null, Provider { filesPath.get() },
        Provider { FileSystem.SYSTEM }, Provider { dateFormatter.get() }, Provider { loggingSettings.get() }, 4))

    /** The HTTP client for plain requests (the toggles). */
    @JvmField val httpClient: Provider<HttpClient> =
        DoubleCheck.provider<HttpClient>(Provider { HttpClient(CIO) })

    /** ServiceProvider2's last branch; the URLs are settings. */
    @JvmField val togglesLoader: Provider<TogglesLoader> = singleton(ServiceProvider2(null,
        Provider { application.getString(R.string.toggles_url) }, Provider { application.getString(R.string.toggles_fallback_url) },
        Provider { httpClient.get() }, Provider { preferenceStore.get() }, 6))

    @JvmField val deviceIdRepository: Provider<DeviceIdRepository> =
        DoubleCheck.provider<DeviceIdRepository>(Provider { DeviceIdRepository() })

    @JvmField val secureCodec: Provider<SecureCodec> =
        DoubleCheck.provider<SecureCodec>(Provider { SecureCodec() })

    /** ServiceProvider id 0. */
    @JvmField val appInfo: Provider<AppInfo> = singleton(ServiceProvider(null, Provider { "Android" },
        Provider { application.getString(R.string.support_email) }, Provider { application.getString(R.string.privacy_policy_url) }, 0))

    /** The Space client's cookie store, in the app's files. */
    @JvmField val eventBuffer: Provider<EventBuffer> = DoubleCheck.provider<EventBuffer>(Provider {
        val spaceDir = filesPath.get().resolve("space")
        FileSystem.SYSTEM.createDirectories(spaceDir)
        EventBuffer(FileSystem.SYSTEM, spaceDir.resolve("cookies"))
    })

    /** SpaceAuthProvider's HttpClient branch; the client logs no HTTP traffic (a release build). */
    @JvmField val spaceHttpClient: Provider<HttpClient> = DoubleCheck.provider<HttpClient>(Provider {
        SpaceAuthProvider(null, Provider<Any> { deviceIdRepository.get() }, Provider<Any> { appInfo.get() },
            Provider<Any> { eventBuffer.get() }, Provider<Any> { authManager.get() }, Provider<Any> { secureCodec.get() },
            Provider<Any> { false }, Provider<Any> { eventReporter.get() }, 1).get() as HttpClient
    })

    /** ServiceProvider2 id 5, with the Space backend's URL from the settings. */
    @JvmField val authRepository: Provider<AuthRepository> = singleton(ServiceProvider2(null, Provider { spaceHttpClient.get() },
        Provider { application.getString(R.string.space_url) }, Provider { secureCodec.get() }, Provider { eventReporter.get() }, 5))

    /** SpaceAuthProvider's AuthManager branch: the session in space/authData of the app's files. */
    @JvmField val authManager: Provider<AuthManager> = DoubleCheck.provider<AuthManager>(Provider {
        SpaceAuthProvider(null, Provider<Any> { filesPath.get() }, Provider<Any> { authRepository.get() },
            Provider<Any> { googleAuthRepository.get() }, Provider<Any> { vkAuthenticator.get() },
            Provider<Any> { yandexAuthStateManager.get() }, Provider<Any> { socialAuthStateManager.get() },
            Provider<Any> { FileSystem.SYSTEM }, 0, Provider<Any> { sberAuthStateManager.get() }).get() as AuthManager
    })

    /** ModuleProvider id 0: the analytics engines, AppMetrica alone. */
    @JvmField val analyticsReporters: Provider<Array<AnalyticsReporter>> = singleton(ModuleProvider(null, Provider {
        AppMetricaInitializer(application.getString(R.string.appmetrica_api_key), application, { toggleSettings.get() }, { authManager.get() })
    }, 0))

    /** DependencyFactory id 12. */
    @JvmField val eventReporter: Provider<EventReporter> = singleton(DependencyFactory(analyticsReporters, 12))

    /** DependencyFactory id 10. */
    @JvmField val networkMonitor: Provider<NetworkMonitor> = singleton(DependencyFactory(applicationProvider, 10))

    /** DependencyFactory id 11. */
    @JvmField val activityReferenceHolder: Provider<ActivityReferenceHolder> = singleton(DependencyFactory(applicationProvider, 11))

    @JvmField val connectivityService: Provider<ConnectivityService> =
        DoubleCheck.provider<ConnectivityService>(Provider { ConnectivityService(application) })

    fun fileOpenController(): FileOpenController = fileOpenController.get()

    fun extraFileOpenController(): FileOpenController = extraFileOpenController.get()

    fun googleAuthStateManager(): GoogleAuthStateManager = googleAuthStateManager.get()

    fun googleAuthRepository(): GoogleAuthRepository = googleAuthRepository.get()

    fun vkAuthStateManager(): VkAuthStateManager = vkAuthStateManager.get()

    fun sberAuthStateManager(): AuthStateManager = sberAuthStateManager.get()

    fun yandexAuthStateManager(): AuthStateManager = yandexAuthStateManager.get()

    fun socialAuthStateManager(): AuthStateManager = socialAuthStateManager.get()

    fun emailOpener(): EmailOpener = emailOpener.get()

    fun dateFormatter(): DateFormatter = dateFormatter.get()

    fun databaseManager(): DatabaseManager = databaseManager.get()

    fun preferenceStore(): PreferenceStore = preferenceStore.get()

    fun settingsRepository(): SettingsRepository = settingsRepository.get()

    fun toggleSettings(): ToggleSettings = toggleSettings.get()

    fun loggingSettings(): LoggingSettings = loggingSettings.get()

    fun fileLogWriter(): FileLogWriter = fileLogWriter.get()

    fun httpClient(): HttpClient = httpClient.get()

    fun togglesLoader(): TogglesLoader = togglesLoader.get()

    fun spaceHttpClient(): HttpClient = spaceHttpClient.get()

    fun authRepository(): AuthRepository = authRepository.get()

    fun authManager(): AuthManager = authManager.get()

    fun eventReporter(): EventReporter = eventReporter.get()

    fun networkMonitor(): NetworkMonitor = networkMonitor.get()

    fun activityReferenceHolder(): ActivityReferenceHolder = activityReferenceHolder.get()

    fun connectivityService(): ConnectivityService = connectivityService.get()

    // Audio
    /** DependencyFactory id 9. */
    @JvmField val cachedMediaPlayer: Provider<CachedMediaPlayer> = singleton(DependencyFactory(applicationProvider, 9))

    fun cachedMediaPlayer(): CachedMediaPlayer = cachedMediaPlayer.get()

    // Settings
    /** DependencyFactory id 1. */
    @JvmField val appEnvironment: Provider<AppEnvironment> = singleton(DependencyFactory(applicationProvider, 1))

    @JvmField val webLinkOpener: Provider<WebLinkOpener> =
        DoubleCheck.provider<WebLinkOpener>(Provider { WebLinkOpener(application) })

    /** Whether the word-frequency database holds the user's file (ServiceProvider2 id 0 imports it). */
    @JvmField val wordFrequencyGradationProvider: Provider<WordFrequencyGradationProvider> =
        DoubleCheck.provider<WordFrequencyGradationProvider>(Provider {
            WordFrequencyGradationProvider(preferenceStore.get())
        })

    fun appEnvironment(): AppEnvironment = appEnvironment.get()

    fun webLinkOpener(): WebLinkOpener = webLinkOpener.get()

    fun wordFrequencyGradationProvider(): WordFrequencyGradationProvider = wordFrequencyGradationProvider.get()

    // Notes
    // The note repository reads and writes once ensureLoaded returns: here once the database has
    // made its tables (DatabaseManager publishes itself loaded).
    @JvmField val noteRepository: Provider<NoteRepository> =
        DoubleCheck.provider<NoteRepository>(Provider {
            val database = databaseManager.get()
            NoteRepository(database, object : PageListSerializerSource {
                override suspend fun ensureLoaded() {
                    database.updates.first { it is CacheLoadedState }
                }
            })
        })

    fun noteRepository(): NoteRepository = noteRepository.get()

    // Dashboard
    /** ServiceProvider id 3: the Space backend's dashboard service. */
    @JvmField val cacheRepository: Provider<CacheRepository> = singleton(ServiceProvider(null, Provider { spaceHttpClient.get() },
        Provider { application.getString(R.string.space_url) }, Provider { eventReporter.get() }, 3))

    /** ServiceProvider2 id 2: the dashboard's disk cache, the file space/dashboard of the app's files. */
    @JvmField val cacheSyncService: Provider<CacheSyncService> = singleton(ServiceProvider2(null, Provider { cacheRepository.get() },
        Provider { filesPath.get() }, Provider { FileSystem.SYSTEM }, Provider { dateFormatter.get() }, 2))

    fun cacheRepository(): CacheRepository = cacheRepository.get()

    fun cacheSyncService(): CacheSyncService = cacheSyncService.get()

    /** Opens a link outside the app (the dashboard's articles). */
    fun openLink(url: String) {
        application.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // sign-in
    /** VK ID sign-in, over the VK ID SDK that vkAuthStateManager sets up. */
    @JvmField internal val vkAuthenticator: Provider<VkAuthenticator> =
        DoubleCheck.provider<VkAuthenticator>(Provider { VkAuthenticator(AppContext()) })

    /** Telegram login, started from the activity that socialAuthStateManager is given. */
    @JvmField internal val telegramAuth: Provider<TelegramAuthManager> =
        DoubleCheck.provider<TelegramAuthManager>(Provider { TelegramAuthManager(AppContext(), false) })

    internal fun vkAuthenticator(): VkAuthenticator = vkAuthenticator.get()

    internal fun telegramAuth(): TelegramAuthManager = telegramAuth.get()

    // Dictionaries
    /** ServiceProvider id 1's folder: the dictionaries, in "dicts" of the app's files. */
    @JvmField val dictsPath: Provider<Path> = DoubleCheck.provider<Path>(Provider { filesPath.get().resolve("dicts") })

    /** DependencyFactory id 17. */
    @JvmField val dictionarySource: Provider<LocalSource> = singleton(DependencyFactory(Provider { FileSystem.SYSTEM }, 17))

    /** ServiceProvider id 1: the loader of every dictionary in dictsPath, as ComponentFactory names it. */
    @JvmField val cardSetRegistry: Provider<CardSetImporter> = singleton(ServiceProvider(null, Provider { dictsPath.get() },
        Provider { dictionarySource.get() }, Provider { FileSystem.SYSTEM }, 1))

    /** providers/ServiceProvider's last branch (id 3): the word-frequency database. */
    @JvmField val dictionaryOpener: Provider<DictionaryOpener> = singleton(ProvidersServiceProvider(null,
        Provider { DriverFactory(application) }, Provider { DatabasePreparer(application, FileSystem.SYSTEM) },
        Provider { preferenceStore.get() }, 3))

    /** ServiceProvider2 id 0: the word-frequency file opener (its temporary and live files in the databases directory). */
    @JvmField val wordFrequencyFileOpener: Provider<AuthStateHolder> = singleton(ServiceProvider2(null, applicationProvider,
        Provider { dictionaryOpener.get() }, Provider { databaseManager.get() }, Provider { eventReporter.get() }, 0))

    /**
     * The opener's callback: runs once a new word_frequency.db is in place, reopens it and resets
     * the cards' term frequencies.
     */
    @JvmField val wordFrequencyFileCallback: Provider<EventFilter> = Provider { wordFrequencyFileOpener.get().googleClient }

    /**
     * The first-run copies of the dictionaries the app bundles (its assets ending in "dsl" or
     * "wordlist"), one task each; a task copies when the file is missing or was copied by another
     * version, then loads the folder again.
     */
    fun dictionaryCopyTasks(): List<DictionaryCopyTask> =
        application.assets.list("").orEmpty().filter { it.endsWith("dsl") || it.endsWith("wordlist") }.map { name ->
            DictionaryCopyTask(application.assets.open(name).source(), dictsPath() / name, FileSystem.SYSTEM,
                cardSetRegistry(), preferenceStore())
        }

    fun dictsPath(): Path = dictsPath.get()

    fun cardSetRegistry(): CardSetImporter = cardSetRegistry.get()

    fun dictionaryOpener(): DictionaryOpener = dictionaryOpener.get()

    fun wordFrequencyFileCallback(): EventFilter = wordFrequencyFileCallback.get()

    // Articles list and adding an article
    /** SimpleProvider id 0: the sentence step of the article import. */
    @JvmField val nlpPipeline: Provider<NlpPipeline> = singleton(SimpleProvider(null, Provider<Any> { nlpCore.get() }, 0))

    /** DualProvider id 0: the reader's store of articles, which the import saves into. */
    @JvmField val articleState: Provider<ReaderViewModel> = singleton(DualProvider(null, Provider<Any> { databaseManager.get() },
        Provider<Any> { ArticleTextExtractor() }, Provider<Any> { nlpPipeline.get() }, Provider<Any> { preferenceStore.get() },
        Provider<Any> { dateFormatter.get() }, Provider<Any> { false }, 0))

    /** The list screens' row ids (ComponentFactory hands it to most screens). */
    @JvmField val timestampHolder: Provider<TimestampHolder> = DoubleCheck.provider<TimestampHolder>(Provider { TimestampHolder() })

    /** Opens the add-article screen over the tabs, through [presenter]. */
    @JvmField val screenRouter: Provider<ScreenRouter> = DoubleCheck.provider<ScreenRouter>(Provider { ScreenRouter { presenter } })

    fun articleState(): ReaderViewModel = articleState.get()

    fun timestampHolder(): TimestampHolder = timestampHolder.get()

    // Card sets list and JSON import
    /** ServiceProvider2 id 1: the card access over the database, every set's cards, and the set actions. */
    @JvmField val cardRepository: Provider<CardRepository> = singleton(ServiceProvider2(null, Provider { databaseManager.get() },
        Provider { dateFormatter.get() }, Provider { nlpCore.get() }, Provider { nlpPipeline.get() }, 1))

    /** ServiceProvider id 2: the Space backend's shared card sets. */
    @JvmField val cardSetSearchService: Provider<CardSetSearchService> = singleton(ServiceProvider(null, Provider { spaceHttpClient.get() },
        Provider { application.getString(R.string.space_url) }, Provider { eventReporter.get() }, 2))

    /** The importer of card sets given as JSON. */
    @JvmField val cardSetService: Provider<CardSetService> =
        DoubleCheck.provider<CardSetService>(Provider { CardSetService(cardRepository.get()) })

    /** Opens root screens for the tab screens; MainActivity sets it to its root stack. */
    var presenter: Presenter? = null

    fun cardRepository(): CardRepository = cardRepository.get()

    fun cardSetSearchService(): CardSetSearchService = cardSetSearchService.get()

    fun cardSetService(): CardSetService = cardSetService.get()

    // Definitions
    /** ServiceProvider id 4's first input: the dictionary web API, its base URL a setting. */
    @JvmField val definitionServices: Provider<ServiceRepository> = DoubleCheck.provider<ServiceRepository>(Provider {
        ServiceRepository(listOf(YandexDictionary(application.getString(R.string.dictionary_api_url), httpClient.get())))
    })

    /** ServiceProvider id 4: the look-up of a word in the dictionaries and the web API, with the word forms (its lemma) the NLP core gives. */
    @JvmField val definitionsLookup: Provider<WordDefinitionRepository> = singleton(ServiceProvider(null,
        Provider { definitionServices.get() }, Provider { cardSetRegistry.get() }, Provider { nlpCore.get() }, 4))

    /** The usage examples of a word, from the loaded dictionaries. */
    @JvmField val definitionsCache: Provider<WordDictionary> =
        DoubleCheck.provider<WordDictionary>(Provider { WordDictionary(cardSetRegistry.get()) })

    /** The dictionaries' suggestions for the word typed on the definitions screen. */
    @JvmField val historyStore: Provider<SearchStateHolder> = DoubleCheck.provider<SearchStateHolder>(Provider { SearchStateHolder() })

    fun definitionsLookup(): WordDefinitionRepository = definitionsLookup.get()

    /** DependencyFactory id 3: the build settings; this build takes the messages' first wording. */
    @JvmField val appConfig: Provider<AppConfig> = singleton(DependencyFactory(Provider { false }, 3))

    fun appConfig(): AppConfig = appConfig.get()

    // Card-set editor
    /** The editors' card-set store: what the store is busy with, and the delayed card saves. */
    @JvmField val cardSetRepository: Provider<CardSetRepository> =
        DoubleCheck.provider<CardSetRepository>(Provider { CardSetRepository(cardRepository.get(), cardSetStore.get()) })

    fun cardSetRepository(): CardSetRepository = cardSetRepository.get()

    // First-run samples
    /** The sample article (SettingsFactory id 1), imported once into the reader's store. */
    @JvmField val articleSampleImporter: Provider<ArticleSampleImporter> = DoubleCheck.provider<ArticleSampleImporter>(Provider {
        ArticleSampleImporter(articleState.get(), preferenceStore.get(), SettingsFactory(application, 1))
    })

    /** The sample card set (SettingsFactory id 2, JSON), imported once. */
    @JvmField val cardSetSampleImporter: Provider<CardSetSampleImporter> = DoubleCheck.provider<CardSetSampleImporter>(Provider {
        CardSetSampleImporter(preferenceStore.get(), cardRepository.get(), cardSetService.get(), SettingsFactory(application, 2))
    })

    /**
     * The first-run steps: the bundled dictionaries are copied, the database is made ready, then
     * each sample is imported unless its flag says it was.
     */
    fun sampleSteps(): List<SampleStep> = dictionaryCopyTasks() +
        listOf(SampleImportTask(SampleStore(databaseManager.get())), articleSampleImporter.get(), cardSetSampleImporter.get())

    /** Runs [sampleSteps] in order, and every step a step hands on. */
    suspend fun importSamples() {
        val runner = object : FlowCollector<SampleStep> {
            override suspend fun emit(value: SampleStep) = value.execute(this)
        }
        sampleSteps().forEach { runner.emit(it) }
    }

    // Article reader and NLP
    /** The NLP core (OpenNLP's English models), shared by the import and the reader. */
    @JvmField val nlpCore: Provider<NlpCore> = DoubleCheck.provider<NlpCore>(Provider { NlpCore() })

    fun nlpCore(): NlpCore = nlpCore.get()

    // Card-set sync
    /** providers/ServiceProvider id 2: the Space backend's card-set sync routes. */
    @JvmField val spaceRepository: Provider<SpaceRepository> = singleton(ProvidersServiceProvider(null, Provider { spaceHttpClient.get() },
        Provider { application.getString(R.string.space_url) }, Provider { eventReporter.get() }, 2))

    /** DualProvider's sync branch: the worker, with its own preferences in datastore/sync.preferences_pb. */
    @JvmField val cardSetSyncWorker: Provider<CardSetSyncWorker> = singleton(DualProvider(null, Provider<Any> { authManager.get() },
        Provider<Any> { spaceRepository.get() }, Provider<Any> { databaseManager.get() },
        Provider<Any> { PreferenceDataStoreFactory.create { File(application.filesDir, "datastore/sync.preferences_pb") } },
        Provider<Any> { dateFormatter.get() }, Provider<Any> { preferenceStore.get() }, 1))

    /** DependencyFactory id 15: the span and frequency workers' database. */
    @JvmField val syncStore: Provider<SyncStore> = singleton(DependencyFactory(Provider { databaseManager.get() }, 15))

    /** The span worker: it fills the cards' out-of-date term spans from its creation on. */
    @JvmField val cardSyncController: Provider<CardSyncController> = DoubleCheck.provider<CardSyncController>(Provider {
        CardSyncController(databaseManager.get(), syncStore.get(), SyncScheduler(databaseManager.get()),
            SyncDispatcher(databaseManager.get()), dateFormatter.get())
    })

    /** The frequency worker: it fills the cards' unset term frequencies from the word-frequency database. */
    @JvmField val cardLoader: Provider<CardLoader> =
        DoubleCheck.provider<CardLoader>(Provider { CardLoader(syncStore.get(), dictionaryOpener.get()) })

    /** ServiceProvider2 id 3: the sync store the editor marks; the Application starts it. */
    @JvmField val cardSetStore: Provider<CardSetStore> = singleton(ServiceProvider2(null, Provider { databaseManager.get() },
        Provider { cardSyncController.get() }, Provider { cardSetSyncWorker.get() }, Provider { cardLoader.get() }, 3))

    fun spaceRepository(): SpaceRepository = spaceRepository.get()

    fun cardSetSyncWorker(): CardSetSyncWorker = cardSetSyncWorker.get()

    fun cardSetStore(): CardSetStore = cardSetStore.get()

    // Page store
    /** providers/ServiceProvider id 0: the page list in the file "services" of the app's files, its texts compressed by the codec. */
    @JvmField val pageStore: Provider<PageStore> = singleton(ProvidersServiceProvider(null, Provider { filesPath.get() },
        Provider { FileSystem.SYSTEM }, Provider { secureCodec.get() }, 0))

    fun pageStore(): PageStore = pageStore.get()

    // Navigation
    // The names ComponentFactory reads, each the singleton its screens take in that place.
    @JvmField val cardSetFactory: Provider<CardRepository> = cardRepository

    @JvmField val descriptors: Provider<CardSetSearchService> = cardSetSearchService

    /** SimpleProvider's other branch hands on the word-frequency database itself. */
    @JvmField val cardSetsRepository: Provider<DictionaryOpener> = singleton(SimpleProvider(null, Provider<Any> { dictionaryOpener.get() }, 1))

    @JvmField val cardSetState: Provider<PreferenceStore> = preferenceStore

    @JvmField val authState: Provider<AuthManager> = authManager

    @JvmField val dictConfigRepository: Provider<CardSetImporter> = cardSetRegistry

    @JvmField val dictConfigsAuthStateHolder: Provider<Path> = dictsPath

    @JvmField val dashboardFactory: Provider<CacheSyncService> = cacheSyncService

    fun application(): Application = application

    /** Follows the system's night mode. */
    fun isDarkTheme(): Boolean =
        application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * The Decompose child factory for the root stack (app/factory/ComponentFactory's kind 0; the
     * tabs take its kind 1).
     */
    fun createChild(context: ComponentContext, configuration: ConfigData): Any = ComponentFactory(this, 0)(context, configuration)
}
