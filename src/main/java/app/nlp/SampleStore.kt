package app.nlp

import app.cards.DatabaseManager
import app.article2.awaitTables

/** Where the first-run samples are stored: the app's database, ready once its tables are made. */
class SampleStore(private val database: DatabaseManager) {
    /** Returns once the database has made its tables, so the sample steps can write. */
    suspend fun refresh() = database.awaitTables()
}
