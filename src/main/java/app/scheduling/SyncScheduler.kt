package app.scheduling

import app.cards.DatabaseManager
import app.transcription.awaitTables

/** The span worker's gate: its updates start once the database's tables exist, each run in a session. */
class SyncScheduler(private val database: DatabaseManager) {
    suspend fun awaitReady() = database.awaitTables()

    fun newSession() = SpanSession(database)
}
