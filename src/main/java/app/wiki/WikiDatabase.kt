package app.wiki

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.database.WordFrequencyQueries

/** The word-frequency database "word_frequency.db": a file the user imports, holding table wiki. */
class WikiDatabase(driver: SqlDriver) : TransacterImpl(driver) {
    val wordFrequencyQueries = WordFrequencyQueries(driver)

    /** The file comes with its table, so creating or migrating does nothing. */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long = 1

        override fun create(driver: SqlDriver) = QueryResult.Unit

        override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) =
            QueryResult.Unit
    }
}
