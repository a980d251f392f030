/*
 * Opens the wt.db database through a QueryDriver, wraps it in a DatabaseSet with column adapters
 * for enum, list and span columns, and hands this manager to several repository objects.
 * Construction returns at once because the tables are created on an IO coroutine. The updates flow
 * moves from a loading state to a loaded or error state when that work ends, so callers should
 * watch it before querying.
 */
package app.cards

import app.adapters.SentenceAdapter
import app.appset.CardSetDao
import app.article2.ArticleDao
import app.cash.sqldelight.EnumColumnAdapter
import app.columns.CardAdapter
import app.columns.CardSetAdapter
import app.context.ContextHolder
import app.core2.SpanListAdapter
import app.database.DatabaseSet
import app.database.QueryDriver
import app.html2.DateFormatter
import model.PartOfSpeech
import app.resource.CacheLoadState
import app.resource.CacheLoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DatabaseManager(driverFactory: DriverFactory, val context: DateFormatter) {

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val driver =
        QueryDriver(
            DatabaseSet.Schema,
            driverFactory.context,
            "wt.db",
            callback = ContextHolder(DatabaseSet.Schema)
        )

    val database = DatabaseSet(
        driver,
        CardAdapter(
            EnumColumnAdapter<PartOfSpeech>(),
            StringListConverter(),
            StringListConverter(),
            StringListConverter(),
            StringListConverter(),
            SpanListAdapter(),
            SpanListAdapter(),
            StringListConverter(),
            StringListConverter(),
            StringListConverter()
        ),
        CardSetAdapter(
            StringListConverter()
        ),
        SentenceAdapter(
            StringListConverter(), StringListConverter(),
            StringListConverter(), StringListConverter()
        )
    )

    /**
     * Each repository receives this while the manager is still being constructed, before dao,
     * updates and dispatcher are assigned, so their constructors must not read those properties.
     */
    val cardDao = CardRepository(this)

    val cardSetDao = CardRepository(this)

    val articleDao = CardSetDao(this)

    val noteDao = CardRepository(this)

    val sentenceDao = CardRepository(this)

    /** The database's transactions and the articles list (StatusCollector, FetchCollector). */
    @JvmField
    val dao = ArticleDao(this)

    val updates = MutableStateFlow<CacheLoadState<DatabaseManager>>(CacheLoadingState(null))

    /**
     * Decoding tolerates JSON keys that have no matching property, and null properties are left
     * out when encoding.
     */
    val dispatcher = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * Runs after every property above is initialized, so TableCreator finds driver and updates
     * ready.
     */
    init {
        updates.value = CacheLoadingState(this)
        val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        // Tables are created off the main thread.
        mainScope.launch(Dispatchers.IO) {
            TableCreator(this@DatabaseManager).run()
        }
    }
}
