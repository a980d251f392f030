/*
 * Wraps a suspending action on the database manager and returns whatever it produces.
 */
package app.sync2

import app.cards.DatabaseManager

class ActionCollector(
    private val action: suspend (DatabaseManager) -> Any?,
) {
    suspend operator fun invoke(manager: DatabaseManager): Any? {
        return action(manager)
    }
}
