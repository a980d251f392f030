package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import app.database3.SelectQuery2
import app.database3.Wiki

/** The word-frequency table's queries (wiki in word_frequency.db); SelectQuery2 kinds 3 and 4 run them. */
class WordFrequencyQueries(driver: SqlDriver) : SqlQueries(driver) {
    /** DBWordFrequency.sq:selectFrequency, the word's row with its frequency only. */
    fun selectFrequency(word: String?): Query<Any> =
        SelectQuery2(this, word, { cursor -> Wiki(word, cursor.getDouble(0)) }, 4)
}
