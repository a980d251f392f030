package app.provider

import app.cards.DatabaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The reader's background work on the database (marking read), in its own [scope]. */
class ArgProvider(val database: DatabaseManager) {
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
