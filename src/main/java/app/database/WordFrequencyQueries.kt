package app.database

import app.cash.sqldelight.db.SqlDriver

/** The word-frequency table's queries (wiki in word_frequency.db); SelectQuery2 kinds 3 and 4 run them. */
class WordFrequencyQueries(driver: SqlDriver) : SqlQueries(driver)
