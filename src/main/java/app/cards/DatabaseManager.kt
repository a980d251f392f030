package app.cards

import app.adapters.SentenceAdapter
import app.appset.ObjectHolder
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.client.ClientFactory
import app.columns.CardAdapter
import app.core.AnalyticsReporter
import app.core.ImportState
import app.core.MultiLambda
import app.database.DatabaseSet
import app.di.IndexedAdapter
import app.html2.DateFormatter
import app.resource.CacheErrorState as CacheLoadingState
import app.core2.TaggedHolder
import app.values.ValueAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DatabaseManager(driverFactory: DriverFactory, val context: DateFormatter) {

    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Property initializers run before init, so driver and database exist before TableCreator uses
     * them.
     */
    val driver =
        AndroidSqliteDriver(
            DatabaseSet.Schema,
            driverFactory.context,
            "wt.db",
            callback = AndroidSqliteDriver.Callback(DatabaseSet.Schema)
        )

    /**
     * Adapters are passed by position and must follow the order of the DatabaseSet constructor
     * parameters.
     */
    val database = DatabaseSet(
        driver,
        CardAdapter(
            ValueAdapter(7),
            StringListConverter(),
            StringListConverter(),
            StringListConverter(),
            StringListConverter(),
            TaggedHolder(4),
            TaggedHolder(4),
            StringListConverter(),
            ImportState(5),
            StringListConverter()
        ),
        IndexedAdapter(
            29,
            StringListConverter()
        ),
        SentenceAdapter(
            StringListConverter(), StringListConverter(),
            StringListConverter(), StringListConverter()
        )
    )

    val cardDao = CardRepository(this)

    val cardSetDao = CardRepository(this)

    val articleDao = ObjectHolder(this)

    val noteDao = CardRepository(this)

    val sentenceDao = CardRepository(this)

    val updates = U9.b_2.p(0, 3)

    val dispatcher = ClientFactory.create(MultiLambda(11))

    init {
        // Published before the launch, so observers see the loading state first and TableCreator
        // then replaces it.
        updates.value = CacheLoadingState(this)
        val mainScope =
            AnalyticsReporter.createScope(Dispatchers.Main, Dispatchers.Main)
        // Tables are created off the main thread.
        mainScope.launch(Dispatchers.IO) {
            // Runs on an IO thread, so owner.updates is written from that thread rather than from
            // Main.
            TableCreator(this@DatabaseManager).run()
        }
    }
}
