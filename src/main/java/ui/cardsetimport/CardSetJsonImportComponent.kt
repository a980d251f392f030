/*
 * Holds the state of a screen that imports a card set from JSON text, which is either typed in or
 * fetched from a URL. The text lives in jsonText, and decodeCardSet parses it. runSafely wraps
 * suspending work and turns any failure other than cancellation into an ErrorEvent on events. The
 * HTTP client is closed when the component's lifecycle is destroyed.
 */
package ui.cardsetimport

import analytics.EventReporter
import app.analytics.AnalyticsScreen
import app.jsonimport.CardSetJsonImportState as ScreenConfiguration
import cardsets.CardSetJson as ImportCardSet
import app.html2.CoroutineHolder as ViewModel
import app.html2.logError
import app.html2.reportError
import app.events.ErrorEvent
import resources.Strings
import app.transcription.CardSetService
import app.util.provideAnalyticsTracker
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ui.text.StringDesc

class CardSetJsonImportComponent(
    configuration: ScreenConfiguration,
    componentContext: ComponentContext,
    val cardSetService: CardSetService,
    analyticsTracker: EventReporter,
) : ViewModel(), ComponentContext by componentContext, AnalyticsScreen {

    var pendingJob: Job? = null

    val jsonText = MutableStateFlow("")
    val errorState = MutableStateFlow<StringDesc?>(null)

    /**
     * Buffered, so trySend in runSafely can queue events while nothing collects; if the buffer is
     * full, the event is dropped.
     */
    private val eventChannel = Channel<ErrorEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Unknown keys are skipped, so JSON with extra fields still decodes.
     */
    val jsonParser = Json { ignoreUnknownKeys = true }

    /**
     * With expectSuccess, responses with a non-2xx status throw, so loadText fails instead of
     * returning an error body.
     */
    private val httpClient = HttpClient { expectSuccess = true }

    override val screenName = "Screen_CardSetJsonImport"

    init {
        provideAnalyticsTracker(analyticsTracker)
        lifecycle.doOnDestroy { httpClient.close() }
    }

    suspend fun runSafely(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            reportError("CardSetJsonImportVM.runSafely", "CardSetJsonImportVM", e)
            val errorMessage = e.message
            val message = if (errorMessage != null) {
                StringDesc.raw(errorMessage)
            } else {
                StringDesc.resource(Strings.unexpectedError)
            }
            eventChannel.trySend(ErrorEvent(message))
        }
    }

    fun decodeCardSet(): ImportCardSet? =
        try {
            jsonParser
                .decodeFromString<ImportCardSet>(jsonText.value)
                .run {
                    // strips line breaks and tabs from every card line
                    copy(items = items.map {
                        // A null lines list stays null; for example, "a\nb\t" becomes "ab".
                        it.copy(lines = it.lines?.map { line ->
                            line
                                .replace("\n", "")
                                .replace("\t", "")
                        })
                    })
                }
        } catch (e: Throwable) {
            // On failure the message goes to errorState (empty if the exception has none), and
            // null is returned.
            logError(e.message.orEmpty(), "CardSetJsonImportVM")
            errorState.value = StringDesc.raw(e.message.orEmpty())
            null
        }

    suspend fun loadText(url: String): String = httpClient.get(url).body()
}
