package app.database

import app.adapters.SentenceAdapter
import app.cash.sqldelight.db.SqlDriver

/** DBNLPSentence's queries. */
class SentenceQueries(driver: SqlDriver, val DBNLPSentenceAdapter: SentenceAdapter) : SqlQueries(driver)
