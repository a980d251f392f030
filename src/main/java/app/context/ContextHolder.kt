package app.context

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.SqlSchema
import app.database.QueryDriver
import app.sqlite.SqlDriverConfig

/** The open helper's callback: creates or migrates the database through its schema. */
class ContextHolder(private val schema: SqlSchema<*>, private vararg val callbacks: AfterVersion) {
  val version: Int = schema.version.toInt()

  fun onCreate(db: SqlDriverConfig) {
    schema.create(QueryDriver(db))
  }

  fun onUpgrade(db: SqlDriverConfig, oldVersion: Int, newVersion: Int) {
    schema.migrate(QueryDriver(db), oldVersion.toLong(), newVersion.toLong(), *callbacks)
  }
}
