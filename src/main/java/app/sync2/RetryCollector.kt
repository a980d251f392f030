/*
 * Wraps a suspending retry action on the database manager and returns its result.
 */
package app.sync2

import app.cards.DatabaseManager

class RetryCollector(
    private val retry: suspend (DatabaseManager) -> Any?,
) {
    suspend operator fun invoke(manager: DatabaseManager): Any? {
        return retry(manager)
    }
}
