package app.cards

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.wiki.WikiDatabase
import android.content.Context

class DriverFactory(val context: Context) {

    /**
     * Each call opens a separate driver on the named file with the WikiDatabase schema.
     */
    fun createDriver(databaseName: String): AndroidSqliteDriver {
        return AndroidSqliteDriver(
            WikiDatabase.Schema,
            context,
            databaseName,
            callback = AndroidSqliteDriver.Callback(WikiDatabase.Schema)
        )
    }
}
