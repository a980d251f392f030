package cards

import app.cards.DatabaseManager
import app.cash.sqldelight.TransactionWithoutReturn

/**
 * RefreshAction's transaction body for article [articleId] ([kind] 0, the one the repo names):
 * when the article is there, its observers (the reader, the Articles list) are told its tables
 * changed, so they read its row and sentences again once the transaction ends.
 */
class ArticleOperation(private val db: DatabaseManager, private val articleId: Long, @Suppress("unused") val kind: Int) :
    (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        if (db.database.queries.selectById(articleId).executeAsOneOrNull() != null) {
            db.driver.notifyListeners("DBArticle", "DBNLPSentence")
        }
    }
}
