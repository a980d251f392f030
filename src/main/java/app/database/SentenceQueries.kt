package app.database

import app.adapters.SentenceAdapter
import app.cash.sqldelight.db.SqlDriver
import app.database3.SentenceInsertStatement

/** DBNLPSentence's queries. */
class SentenceQueries(driver: SqlDriver, val DBNLPSentenceAdapter: SentenceAdapter) : SqlQueries(driver) {
  /** Binds orderId, articleId, text and the four lists in that order. */
  fun insert(binder: SentenceInsertStatement) {
    driver.execute(-1749127930, "INSERT INTO DBNLPSentence(orderId, articleId, text, tokens, tags, lemmas, chunks)\nVALUES (?, ?, ?, ?, ?, ?, ?)", 7, binder)
    driver.notifyListeners("DBNLPSentence")
  }
}
