package app.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.context.ContextHolder
import app.db.SqlDatabase
import java.io.Closeable

/** Opens the named database file in the app's databases directory, creating or migrating it. */
class SqlOpenHelper(context: Context, name: String?, private val callback: ContextHolder) : Closeable {
  private val helper = object : SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(SqlDriverConfig(db))

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
      callback.onUpgrade(SqlDriverConfig(db), oldVersion, newVersion)
  }

  val writableDatabase: SqlDatabase
    get() = SqlDriverConfig(helper.writableDatabase)

  override fun close() = helper.close()
}
