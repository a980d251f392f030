/*
 * An LRU cache of statements by id that closes each statement evicted for size. Statements that
 * are removed or replaced are not closed here and stay with the caller.
 */
package app.database

import android.util.LruCache

class StatementCache(maxSize: Int) : LruCache<Int, SqlStatement>(maxSize) {
  override fun entryRemoved(
    evicted: Boolean,
    key: Int,
    oldValue: SqlStatement,
    newValue: SqlStatement?
  ) {
    if (evicted) {
        oldValue.close()
    }
  }
}
