package com.rentario.garvaren.android_app.di

import analytics.AnalyticsReporter
import analytics.AppMetricaInitializer
import analytics.EventReporter
import android.app.Application
import android.content.res.Configuration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.auth.EmailOpener
import app.cards.DatabaseManager
import app.cards.DriverFactory
import app.auth.FileOpenController
import app.cardset.CardSetsUiState
import app.cardsets.list.CardSetsComponent
import app.garvaren.config.CardSetJsonImportConfiguration
import app.garvaren.config.ConfigData
import app.garvaren.config.Presenter
import app.jsonimport.CardSetJsonImportState
import app.navigation.CardSetsConfiguration
import app.space.CardSetSearchService
import app.transcription.CardRepository
import app.transcription.CardSetService
import ui.cardsetimport.CardSetJsonImportComponent
import app.garvaren.config.TabsConfiguration
import app.html2.AppInfo
import app.html2.DateFormatter
import app.html2.EventBuffer
import app.html2.FileLogWriter
import app.logging.LoggingSettings
import app.network.ActivityReferenceHolder
import app.network.ConnectivityService
import app.network.NetworkMonitor
import app.navigation.TabsComponent
import app.prefs.PreferenceStore
import app.prefs.PreferenceUtils
import app.prefs.SettingsRepository
import app.space.AuthRepository
import app.toggles.ToggleSettings
import app.toggles.TogglesLoader
import com.rentario.garvaren.android_app.R
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import auth.AuthStateManager
import auth.VkAuthStateManager
import auth.session.AuthManager
import com.arkivanov.decompose.ComponentContext
import com.rentario.garvaren.android_app.helper.EmailOpenerImpl
import com.rentario.garvaren.android_app.helper.FileOpenControllerImpl
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import device.DeviceIdRepository
import java.io.File
import providers.SpaceAuthProvider
import security.SecureCodec

/**
 * The app's dependency graph, written by hand in the shape Dagger generates: each singleton is a
 * double-checked provider field plus an accessor of the same name.
 */
class AppComponent(private val application: Application) {
    @JvmField val fileOpenController: Provider<FileOpenController> =
        DoubleCheck.provider<FileOpenController>(Provider { FileOpenControllerImpl() })

    @JvmField val extraFileOpenController: Provider<FileOpenController> =
        DoubleCheck.provider<FileOpenController>(Provider { FileOpenControllerImpl() })

    @JvmField val googleAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { AuthStateManager("google") })

    @JvmField val vkAuthStateManager: Provider<VkAuthStateManager> =
        DoubleCheck.provider<VkAuthStateManager>(Provider { VkAuthStateManager(application) })

    @JvmField val sberAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { AuthStateManager("sber") })

    @JvmField val yandexAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { AuthStateManager("yandex") })

    @JvmField val socialAuthStateManager: Provider<AuthStateManager> =
        DoubleCheck.provider<AuthStateManager>(Provider { AuthStateManager("telegram") })

    @JvmField val emailOpener: Provider<EmailOpener> =
        DoubleCheck.provider<EmailOpener>(Provider { EmailOpenerImpl() })

    @JvmField val dateFormatter: Provider<DateFormatter> =
        DoubleCheck.provider<DateFormatter>(Provider { DateFormatter() })

    /** DependencyFactory id 5, then the database "wt.db" in the app's databases directory. */
    @JvmField val databaseManager: Provider<DatabaseManager> =
        DoubleCheck.provider<DatabaseManager>(Provider { DatabaseManager(DriverFactory(application), dateFormatter.get()) })

    /** DependencyFactory id 0: the store in SettingsFactory's datastore/article.preferences_pb. */
    @JvmField val preferenceStore: Provider<PreferenceStore> =
        DoubleCheck.provider<PreferenceStore>(Provider {
            PreferenceStore(PreferenceDataStoreFactory.create { File(application.filesDir, "datastore/article.preferences_pb") })
        })

    /** DependencyFactory id 16. */
    @JvmField val settingsRepository: Provider<SettingsRepository> =
        DoubleCheck.provider<SettingsRepository>(Provider { SettingsRepository(preferenceStore.get()) })

    @JvmField val toggleSettings: Provider<ToggleSettings> =
        DoubleCheck.provider<ToggleSettings>(Provider { ToggleSettings(preferenceStore.get()) })

    @JvmField val loggingSettings: Provider<LoggingSettings> =
        DoubleCheck.provider<LoggingSettings>(Provider { LoggingSettings(preferenceStore.get()) })

    /** DependencyFactory id 2: the app's files directory as an okio Path. */
    @JvmField val filesPath: Provider<Path> =
        DoubleCheck.provider<Path>(Provider { application.filesDir.absolutePath.toPath() })

    /** As ServiceProvider2 id 4 builds it: the writer of the "logs" folder in the app's files. */
    @JvmField val fileLogWriter: Provider<FileLogWriter> =
        DoubleCheck.provider<FileLogWriter>(Provider {
            val logsDir = filesPath.get().resolve("logs")
            FileSystem.SYSTEM.createDirectories(logsDir)
            FileLogWriter(logsDir, FileSystem.SYSTEM, dateFormatter.get()) { loggingSettings.get().isLoggingEnabled.value }
        })

    /** The HTTP client for plain requests (the toggles). */
    @JvmField val httpClient: Provider<HttpClient> =
        DoubleCheck.provider<HttpClient>(Provider { HttpClient(CIO) })

    /** As ServiceProvider2's last branch builds it; the URLs are settings. */
    @JvmField val togglesLoader: Provider<TogglesLoader> =
        DoubleCheck.provider<TogglesLoader>(Provider {
            TogglesLoader(application.getString(R.string.toggles_url), application.getString(R.string.toggles_fallback_url),
                httpClient.get(), preferenceStore.get(), PreferenceUtils.SERIALIZER)
        })

    @JvmField val deviceIdRepository: Provider<DeviceIdRepository> =
        DoubleCheck.provider<DeviceIdRepository>(Provider { DeviceIdRepository() })

    @JvmField val secureCodec: Provider<SecureCodec> =
        DoubleCheck.provider<SecureCodec>(Provider { SecureCodec() })

    @JvmField val appInfo: Provider<AppInfo> = DoubleCheck.provider<AppInfo>(Provider {
        AppInfo("Android", application.getString(R.string.support_email), application.getString(R.string.privacy_policy_url))
    })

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
    @JvmField val authRepository: Provider<AuthRepository> = DoubleCheck.provider<AuthRepository>(Provider {
        AuthRepository(application.getString(R.string.space_url), spaceHttpClient.get(), secureCodec.get(), eventReporter.get())
    })

    /** SpaceAuthProvider's AuthManager branch: the session in space/authData of the app's files. */
    @JvmField val authManager: Provider<AuthManager> = DoubleCheck.provider<AuthManager>(Provider {
        SpaceAuthProvider(null, Provider<Any> { filesPath.get() }, Provider<Any> { authRepository.get() },
            Provider<Any> { googleAuthStateManager.get() }, Provider<Any> { vkAuthStateManager.get() },
            Provider<Any> { yandexAuthStateManager.get() }, Provider<Any> { socialAuthStateManager.get() },
            Provider<Any> { FileSystem.SYSTEM }, 0).get() as AuthManager
    })

    /** ModuleProvider id 0: the analytics engines, AppMetrica alone. */
    @JvmField val analyticsReporters: Provider<Array<AnalyticsReporter>> = DoubleCheck.provider<Array<AnalyticsReporter>>(Provider {
        arrayOf<AnalyticsReporter>(
            AppMetricaInitializer(application.getString(R.string.appmetrica_api_key), application, { toggleSettings.get() }, { authManager.get() }),
        )
    })

    /** DependencyFactory id 12. */
    @JvmField val eventReporter: Provider<EventReporter> =
        DoubleCheck.provider<EventReporter>(Provider { EventReporter(analyticsReporters.get().toList()) })

    /** DependencyFactory id 10. */
    @JvmField val networkMonitor: Provider<NetworkMonitor> =
        DoubleCheck.provider<NetworkMonitor>(Provider { NetworkMonitor(application) })

    /** DependencyFactory id 11. */
    @JvmField val activityReferenceHolder: Provider<ActivityReferenceHolder> =
        DoubleCheck.provider<ActivityReferenceHolder>(Provider { ActivityReferenceHolder(application) })

    @JvmField val connectivityService: Provider<ConnectivityService> =
        DoubleCheck.provider<ConnectivityService>(Provider { ConnectivityService(application) })

    fun fileOpenController(): FileOpenController = fileOpenController.get()

    fun extraFileOpenController(): FileOpenController = extraFileOpenController.get()

    fun googleAuthStateManager(): AuthStateManager = googleAuthStateManager.get()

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

    // Card sets list and JSON import (issue 12)
    /** The card access over the database: every set's cards, and the set actions. */
    @JvmField val cardRepository: Provider<CardRepository> =
        DoubleCheck.provider<CardRepository>(Provider { CardRepository(databaseManager.get(), dateFormatter.get()) })

    /** The Space backend's shared card sets. */
    @JvmField val cardSetSearchService: Provider<CardSetSearchService> = DoubleCheck.provider<CardSetSearchService>(Provider {
        CardSetSearchService(application.getString(R.string.space_url), spaceHttpClient.get())
    })

    /** The importer of card sets given as JSON. */
    @JvmField val cardSetService: Provider<CardSetService> =
        DoubleCheck.provider<CardSetService>(Provider { CardSetService(cardRepository.get()) })

    /** Opens root screens for the tab screens; MainActivity sets it to its root stack. */
    var presenter: Presenter? = null

    fun cardRepository(): CardRepository = cardRepository.get()

    fun cardSetSearchService(): CardSetSearchService = cardSetSearchService.get()

    fun cardSetService(): CardSetService = cardSetService.get()

    /** Follows the system's night mode. */
    fun isDarkTheme(): Boolean =
        application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * The Decompose child factory for the root stack (app/factory/ComponentFactory's kind 0, which
     * takes over once its screens compile). Until then a tab shows its configuration.
     */
    fun createChild(context: ComponentContext, configuration: ConfigData): Any = when (configuration) {
        is TabsConfiguration -> TabsComponent(context) { tabContext, tab ->
            when (tab) {
                is CardSetsConfiguration -> CardSetsComponent(tabContext, CardSetsUiState(), cardSetSearchService(), eventReporter(),
                    cardRepository(), preferenceStore()).also { it.navigation = presenter }
                else -> tab
            }
        }
        is CardSetJsonImportConfiguration ->
            CardSetJsonImportComponent(CardSetJsonImportState(configuration.args), context, cardSetService(), eventReporter())
        else -> throw RuntimeException("Unsupported configuration $configuration")
    }
}
