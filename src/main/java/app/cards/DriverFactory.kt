/*
 * Builds a QueryDriver with the WikiDatabase schema for the given database name, using the Android
 * context passed at construction.
 */
package app.cards

import app.context.ContextHolder
import app.database.QueryDriver
import app.wiki.WikiDatabase
import android.content.Context

class DriverFactory(val context: Context) {

    fun createDriver(databaseName: String): QueryDriver {
        return QueryDriver(
            WikiDatabase.Schema,
            context,
            databaseName,
            callback = ContextHolder(WikiDatabase.Schema)
        )
    }
}
