package app.scheduling

import app.cards.DatabaseManager

/** Tells the cards' observers that a run of the span worker wrote to them. */
class SyncDispatcher(private val database: DatabaseManager) {
    fun dispatch() = database.driver.notifyListeners("DBCard")
}
