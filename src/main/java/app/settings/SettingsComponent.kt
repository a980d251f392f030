package app.settings

import auth.session.AuthManager as AuthRepository
import kotlin.String
import analytics.EventReporter as Analytics
import app.auth.EmailOpener
import app.auth.FileOpenController
import app.auth.WebLinkOpener
import app.html2.AppInfo as BuildInfo
import app.html2.AppInfo as AppConfig
import app.common.BaseComponent
import app.html2.AppEnvironment as Environment
import app.cards.DatabaseManager
import app.logging.LoggingSettings
import app.navigation.Router
import app.navigation.ScreenComponent
import app.prefs.PreferenceStore as AppPreferences
import app.screenstate.ScreenState as SettingsState
import app.event.SettingsStateLoader
import app.html2.DateFormatter
import app.util.bindScreenAnalytics
import app.wordfrequency.WordFrequencyGradationProvider
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import app.event.ObjectMessage
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import kotlinx.coroutines.flow.MutableStateFlow
import logs.LogFileReader
import logs.LogsRepository
import session.SessionManager
import vocabulary.VocabularyState

class SettingsComponent(
    componentContext: ComponentContext,
    initialState: SettingsState,
    val networks: Array<String>,
    timeSource: DateFormatter,
    val authRepository: AuthRepository,
    val loggingSettings: LoggingSettings,
    val environment: Environment,
    val isDebug: Boolean,
    val buildInfo: BuildInfo,
    wordFrequencyGradationProvider: WordFrequencyGradationProvider,
    val fileOpenController: FileOpenController,
    val analytics: Analytics,
    val appConfig: AppConfig,
    val emailOpener: EmailOpener,
    val webLinkOpener: WebLinkOpener,
    val dictRepository: DatabaseManager,
    val preferences: AppPreferences,
    val sessionManager: SessionManager,
) : BaseComponent(), ComponentContext by componentContext, ScreenComponent {
    var router: Router? = null
    val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Restores the state saved under STATE, for example after recreation, and falls back to
     * initialState when nothing was saved.
     */
    val state: SettingsState = componentContext.stateKeeper.consume(
        key = "STATE",
        strategy = SettingsState.serializer(),
    ) ?: initialState
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val viewItems: StateFlow<List<Any>>
    override val screenName: String = "Screen_Settings"

    // The view model's members that app/event's loader and coroutines read.
    /** The networks one can sign in with (the loader's 1003 list). */
    val items get() = networks
    /** No labels screen is in the repo, so the loader's labels row (1004) stays off. */
    val labelsEnabled = false
    /** The version row's note: the app sells no subscription, so it is the build's OS name. */
    val subscription = VersionNote(buildInfo.osName)
    /** The day log files' file system and folder. */
    val logsStorage get() = environment
    val logsRepository: LogsRepository? = LogsRepository(LogFileReader(environment.fileSystem))
    /** Rows below the loader's own: clearing the preferences (1013). */
    val extraItems = ExtraItems(MutableStateFlow(listOf(ObjectMessage(1013, Unit))))
    /** Option rows after them: none. */
    val options: List<Any> = emptyList()
    val updater get() = authRepository

    init {
        eventChannel.receiveAsFlow()
        // Gradation and file state become one word-frequency state that reaches the loader as
        // wordFrequency.
        viewItems = combine(
            authRepository.sessionFlow,
            loggingSettings.isLoggingEnabled,
            combine(wordFrequencyGradationProvider.gradationState, fileOpenController.state) { gradation, fileState ->
                if (gradation) CacheLoadedState(VocabularyState(listOf(fileState))) else EmptyResource()
            },
        ) { authState, isLoggingEnabled, wordFrequency ->
            SettingsStateLoader(this@SettingsComponent).invoke(authState, isLoggingEnabled, wordFrequency)
        }.stateIn(componentScope, SharingStarted.Eagerly, emptyList())
        bindScreenAnalytics(this, analytics)
        // The saver reads the state field at save time; its key must match the one passed to
        // consume above.
        componentContext.stateKeeper.register(key = "STATE", strategy = SettingsState.serializer()) { state }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base cleanup; any buffered events that were not delivered are discarded.
        eventChannel.cancel()
        mainScope.cancel()
    }
}

/** The version row's note (the loader's `subscription.title`). */
class VersionNote(val title: String)

/** Rows the settings add below the loader's own. */
class ExtraItems(val state: StateFlow<List<Any>>)
