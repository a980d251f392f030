package app.settings

import auth.session.AuthManager as AuthRepository
import kotlin.String as AuthNetwork
import kotlin.String
import analytics.EventReporter as Analytics
import app.auth.EmailOpener
import app.auth.FileOpenController
import app.auth.WebLinkOpener
import app.html2.AppInfo as BuildInfo
import app.html2.AppInfo as AppConfig
import app.common.BaseComponent
import app.html2.AppEnvironment as Environment
import app.cards.DatabaseManager as DictRepository
import app.logging.LoggingSettings
import app.navigation.Router
import app.navigation.ScreenComponent
import app.prefs.PreferenceStore as AppPreferences
import app.screenstate.ScreenState as SettingsState
import app.settingsdata.buildSettingsItems
import app.html2.DateFormatter as TimeSource
import app.util.bindScreenAnalytics
import app.wordfrequency.WordFrequencyGradationProvider
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

internal class SettingsComponent(
    componentContext: ComponentContext,
    initialState: SettingsState,
    val networks: Array<AuthNetwork>,
    timeSource: TimeSource,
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
    val dictRepository: DictRepository,
    val preferences: AppPreferences,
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

    init {
        eventChannel.receiveAsFlow()
        // Gradation and file state are paired into one value that reaches buildSettingsItems as
        // wordFrequency.
        viewItems = combine(
            authRepository.sessionFlow,
            loggingSettings.isLoggingEnabled,
            combine(wordFrequencyGradationProvider.gradationState, fileOpenController.state) { gradation, fileState ->
                gradation to fileState
            },
        ) { authState, isLoggingEnabled, wordFrequency ->
            buildSettingsItems(this@SettingsComponent, authState, isLoggingEnabled, wordFrequency)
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
    }
}
