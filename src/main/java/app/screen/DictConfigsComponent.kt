package app.screen

import analytics.AnalyticEvent
import analytics.EventReporter
import android.content.Context
import android.provider.OpenableColumns
import app.auth.FileOpenController
import app.cards.FileOpenCallback
import app.dictconfigs.DictItem
import app.dictconfigs.SourceType
import app.resource.CacheLoadState
import app.state.transformState
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.doOnDestroy
import dict.trie.CardSetImporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.FileSystem
import okio.Path
import okio.buffer
import okio.source

/**
 * The dictionary settings: the dictionaries of the folder with their load state, adding a DSL file
 * the user picks and removing one. The remote dictionary configs (ComponentFactory's
 * dictConfigRepository) are not in the build yet.
 */
class DictConfigsComponent(
    componentContext: ComponentContext,
    val dataSource: CardSetImporter,
    private val dictsPath: Path,
    private val fileOpenController: FileOpenController,
    private val context: Context,
    val analytics: EventReporter,
) : ComponentContext by componentContext {
    val scope3 = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        lifecycle.doOnDestroy { scope3.cancel() }
    }

    /** The dictionaries, by name, while and after they load. */
    val items: Flow<CacheLoadState<List<DictItem>>> = dataSource.value
        .map { state -> state.transformState { list -> list.map { DictItem(it.name.ifEmpty { it.path.name }, it.path) } } }

    fun onDictDeleted(item: DictItem) {
        analytics.report(AnalyticEvent("DictConfigs.dictDeleted", LinkedHashMap<String, Any?>(), null))
        dataSource.delete(item.path)
    }

    fun onConfigAddClicked(type: SourceType) {
        analytics.report(
            AnalyticEvent(
                "DictConfigs.configAddClicked",
                mapOf<String, Any?>("type" to type.name).filterValues { it != null },
                null,
            ),
        )
        // Only Dsl and Yandex have actions; both first send the generic add event above.
        when (type) {
            SourceType.Dsl -> {
                analytics.report(AnalyticEvent("DictConfigs.dslDictAddClicked", LinkedHashMap<String, Any?>(), null))
                // Adding the dictionary runs on the Default dispatcher, not on the caller's
                // thread.
                scope3.launch(Dispatchers.Default) {
                    addDslDict()
                }
            }
            SourceType.Yandex -> {
                // The config is added to dictConfigRepository, which is not in the build yet.
                analytics.report(AnalyticEvent("DictConfigs.yandexConfigAddClicked", LinkedHashMap<String, Any?>(), null))
            }
        }
    }

    /**
     * Lets the user pick a dictionary file, copies it into the dictionaries folder under its own
     * name and loads the folder again. Nothing happens when the user cancels.
     */
    suspend fun addDslDict() {
        val uri = fileOpenController.chooseFile() ?: return
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment?.substringAfterLast('/') ?: return
        val target = dictsPath / name
        withContext(Dispatchers.IO) {
            val input = context.contentResolver.openInputStream(uri) ?: return@withContext
            input.use { stream -> FileSystem.SYSTEM.write(target) { stream.source().buffer().use { writeAll(it) } } }
            FileOpenCallback(dataSource, analytics, 2).matches(target)
        }
    }
}
