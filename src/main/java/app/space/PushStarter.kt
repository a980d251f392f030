package app.space

import app.cards.DatabaseManager
import app.cash.sqldelight.TransactionWithoutReturn

/**
 * Stores the backend ids a push answered for the new sets and cards, by their creation ids, in a
 * transaction of the database (kind 3: StartSyncCollector's).
 */
class PushStarter(kind: Int, private val response: CardSetPushResponse, private val manager: DatabaseManager) :
    (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        val driver = manager.driver
        response.cardSetIds?.forEach { (creationId, id) ->
            driver.execute(null, "UPDATE DBCardSet SET remoteId = ? WHERE creationId = ?", 2) {
                bindString(0, id); bindString(1, creationId)
            }
        }
        response.cardIds?.forEach { (creationId, id) ->
            driver.execute(null, "UPDATE DBCard SET remoteId = ? WHERE creationId = ?", 2) {
                bindString(0, id); bindString(1, creationId)
            }
        }
        driver.notifyListeners("DBCardSet", "DBCard")
    }
}
