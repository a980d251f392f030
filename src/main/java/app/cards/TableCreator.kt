/*
 * Creates the app's tables and one index if they are missing, then reports the outcome through the
 * owner's updates flow. DatabaseManager runs it once on an IO coroutine during its construction.
 * run issues each CREATE statement in turn through the owner's driver, with no statement
 * identifier and no bound parameters. It sets a loaded state only after the last statement
 * succeeds, and any failure skips the remaining statements and publishes an error state instead.
 */
package app.cards

import app.resource.CacheLoadedState
import app.resource.ErrorResource

/**
 * Holds the manager so run can reach its driver and updates; as a Runnable it can run on any
 * thread, and DatabaseManager starts it off the main thread.
 */
internal class TableCreator(private val owner: DatabaseManager) : Runnable {

    override fun run() {
        // IF NOT EXISTS makes each statement a no-op for a table that already exists, so running
        // this again is harmless, but a column added here will not reach tables already on disk.
        try {
            owner.driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE IF NOT EXISTS DBArticle (
                      id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      name TEXT NOT NULL,
                      date INTEGER NOT NULL,
                      style TEXT NOT NULL,
                      link TEXT,
                      isRead INTEGER NOT NULL DEFAULT 0
                    )""".trimIndent(),
                parameters = 0
            )
            // Flag columns such as the needToUpdate ones are INTEGER with default 0, since SQLite
            // has no separate boolean type.
            owner.driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE IF NOT EXISTS DBCard (
                      id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      date INTEGER NOT NULL, -- creation date
                      term TEXT NOT NULL,
                      partOfSpeech TEXT NOT NULL,
                      transcription TEXT, -- not plural for backward compatibility
                      definitions TEXT NOT NULL,
                      synonyms TEXT NOT NULL,
                      examples TEXT NOT NULL,
                    -- Progress
                      progressLevel INTEGER DEFAULT 0,
                      progressLastMistakeCount INTEGER DEFAULT 0,
                      progressLastLessonDate INTEGER DEFAULT 0,
                    -- Spans
                      definitionTermSpans TEXT NOT NULL DEFAULT "",
                      exampleTermSpans TEXT NOT NULL DEFAULT "",
                      needToUpdateDefinitionSpans INTEGER NOT NULL DEFAULT 0,
                      needToUpdateExampleDefinitionSpans INTEGER NOT NULL DEFAULT 0,
                      modificationDate INTEGER NOT NULL DEFAULT 0,
                      creationId TEXT NOT NULL DEFAULT "",
                      remoteId TEXT NOT NULL DEFAULT "",
                     -- frequency is stored locally and won't be synced with backend
                     -- -2: frequency isn't set
                     -- -1: frequency is undefined i.e. couldn't find it in db
                      termFrequency REAL NOT NULL DEFAULT -2.0,
                      labels TEXT NOT NULL DEFAULT "",
                      audioFiles TEXT NOT NULL DEFAULT "",
                      antonyms TEXT NOT NULL DEFAULT ""
                    )""".trimIndent(),
                parameters = 0
            )
            owner.driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE IF NOT EXISTS DBCardSet (
                      id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      name TEXT NOT NULL,
                      date INTEGER NOT NULL, -- creation date
                      modificationDate INTEGER NOT NULL DEFAULT 0,
                      creationId TEXT NOT NULL DEFAULT "",
                      remoteId TEXT NOT NULL DEFAULT "",
                      infoDescription TEXT NOT NULL DEFAULT "",
                      infoSource TEXT,
                      isAvailableInSearch INTEGER NOT NULL DEFAULT 0,
                      tags TEXT NOT NULL DEFAULT ""
                    )""".trimIndent(),
                parameters = 0
            )
            // Links card sets to cards by id pairs; the schema declares no foreign keys or unique
            // constraint, so the code that writes these rows has to keep pairs valid and free of
            // repeats.
            owner.driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE IF NOT EXISTS DBCardSetToCardRelation (
                      id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      setId INTEGER NOT NULL,
                      cardId INTEGER NOT NULL
                    )""".trimIndent(),
                parameters = 0
            )
            owner.driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE IF NOT EXISTS DBNLPSentence (
                      id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      articleId INTEGER NOT NULL,
                      orderId INTEGER NOT NULL,
                      text TEXT NOT NULL,
                      tokens TEXT NOT NULL,
                      tags TEXT NOT NULL,
                      lemmas TEXT NOT NULL,
                      chunks TEXT NOT NULL
                    )""".trimIndent(),
                parameters = 0
            )
            owner.driver.execute(
                identifier = null,
                sql = """
                    CREATE TABLE IF NOT EXISTS DBNote (
                      id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                      date INTEGER NOT NULL,
                      text TEXT NOT NULL
                    )""".trimIndent(),
                parameters = 0
            )
            owner.driver.execute(
                identifier = null,
                sql = "CREATE INDEX IF NOT EXISTS DBNLPSentence_id ON DBNLPSentence(id)",
                parameters = 0
            )
            // Reached only when every statement above returned without throwing.
            owner.updates.value = CacheLoadedState(owner)
        } catch (t: Throwable) {
            // Catching Throwable means errors as well as exceptions end up in updates; tables
            // created by earlier statements are left in place.
            owner.updates.value = ErrorResource(t, true)
        }
    }
}
