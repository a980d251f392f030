/*
 * Implements SqlDriver over an Android SQLite database, opened through an open helper or taken
 * from a given config. Writes run through compiled statements and reads through deferred ones.
 * Both go through withStatement, which reuses statements cached by identifier. Per-thread nested
 * transactions share one database transaction, begun by the outermost. Query listeners are keyed
 * by query name and notified outside the lock.
 */
package app.database

import android.content.Context
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema
import app.context.ContextHolder
import app.db.SqlDatabase
import app.sqlite.SqlDriverConfig
import app.sqlite.SqlOpenHelper

class QueryDriver(
  private val driver: SqlOpenHelper?,
  config: SqlDriverConfig?,
  cacheSize: Int
) : SqlDriver {
  /**
   * Holds the innermost open transaction for each thread.
   */
  private val threadLocal: ThreadLocal<Transaction>

  private val lazyDatabase: Lazy<SqlDatabase>

  /**
   * Guarded by synchronizing on itself, because listeners may be added and notified from different
   * threads.
   */
  private val queryListeners: LinkedHashMap<String, MutableSet<Query.Listener>>

  private val statementCache: StatementCache

  val database: SqlDatabase
    get() = this.lazyDatabase.value

  /**
   * The helper-based driver caches up to 20 statements, while the config-based one keeps only 1.
   */
  constructor(
    schema: SqlSchema<*>,
    context: Context,
    name: String?,
    callback: ContextHolder
  ) : this(SqlOpenHelper(context, name, callback), null, 20)

  constructor(config: SqlDriverConfig) : this(null, config, 1)

  init {
    // Exactly one of the open helper and the database must be given
    require((driver != null) xor (config != null))
    this.threadLocal = ThreadLocal()
    // The database opens on first use. Without a helper, the config itself serves as the database.
    this.lazyDatabase = lazy { driver?.writableDatabase ?: config!! }
    this.statementCache = StatementCache(cacheSize)
    this.queryListeners = LinkedHashMap()
  }

  override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
    synchronized(queryListeners) {
      for (key in queryKeys) {
        queryListeners.getOrPut(key) { LinkedHashSet() }.add(listener)
      }
    }
  }

  /**
   * Runs a write through a compiled statement and wraps the changed row count.
   */
  fun query(
    identifier: Int?,
    sql: String,
    binders: ((SqlStatement) -> Unit)?
  ): QueryResult<Any?> {
    return QueryResult.Value(
      this.withStatement(
        identifier,
        { AndroidSqlStatement(database.compileStatement(sql)) },
        binders,
        { it.execute() }
      )
    )
  }

  /**
   * Evicting closes every cached statement before the database or helper is closed.
   */
  override fun close() {
    statementCache.evictAll()
    if (driver != null) {
      driver.close()
      return
    }
    database.close()
  }

  fun withStatement(
    identifier: Int?,
    statementProvider: () -> SqlStatement,
    statementBinder: ((SqlStatement) -> Unit)?,
    block: (SqlStatement) -> Any?
  ): Any? {
    // The statement is taken out of the cache while in use, so no other caller can get the same
    // one at the same time.
    val statement = (if (identifier != null) this.statementCache.remove(identifier) else null)
      ?: statementProvider()
    try {
      if (statementBinder != null) {
        statementBinder(statement)
      }
      return block(statement)
    } finally {
      // Keyed statements go back into the cache, the rest are closed right away
      if (identifier != null) {
        // put returns any statement stored under the same id in the meantime, and that one is
        // closed here. Statements pushed out for size are closed by StatementCache.
        this.statementCache.put(identifier, statement)?.close()
      } else {
        statement.close()
      }
    }
  }

  fun queryWithMapper(
    identifier: Int?,
    sql: String,
    mapper: (CursorReader) -> QueryResult<*>,
    parameters: Int,
    binders: ((SqlStatement) -> Unit)?
  ): QueryResult<Any?> {
    return QueryResult.Value(
      this.withStatement(
        identifier,
        { DeferredSqlStatement(sql, database, parameters) },
        binders,
        { it.executeQuery(mapper) }
      )
    )
  }

  override fun notifyListeners(vararg queryKeys: String) {
    // Listeners are copied under the lock and called after it is released, so a listener can add
    // or remove listeners without deadlocking.
    val listenersToNotify = LinkedHashSet<Query.Listener>()
    synchronized(queryListeners) {
      for (queryKey in queryKeys) {
        val listeners = queryListeners[queryKey]
        if (listeners != null) {
          listenersToNotify.addAll(listeners)
        }
      }
    }

    for (listener in listenersToNotify) {
      listener.queryResultsChanged()
    }
  }

  override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
    synchronized(queryListeners) {
      for (queryKey in queryKeys) {
        queryListeners[queryKey]?.remove(listener)
      }
    }
  }

  override fun <R> executeQuery(
    identifier: Int?,
    sql: String,
    mapper: (SqlCursor) -> QueryResult<R>,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?
  ): QueryResult<R> {
    // The mapper is passed through as it is, and only the result type is cast.
    @Suppress("UNCHECKED_CAST")
    return queryWithMapper(identifier, sql, mapper, parameters, binders) as QueryResult<R>
  }

  override fun execute(
    identifier: Int?,
    sql: String,
    parameters: Int,
    binders: (SqlPreparedStatement.() -> Unit)?
  ): QueryResult<Long> {
    @Suppress("UNCHECKED_CAST")
    return query(identifier, sql, binders) as QueryResult<Long>
  }

  /**
   * Only the outermost transaction on a thread begins a database transaction. Nested ones only
   * stack on the thread-local.
   */
  override fun newTransaction(): QueryResult<Transacter.Transaction> {
    val enclosing = threadLocal.get()
    val transaction = Transaction(enclosing)
    threadLocal.set(transaction)
    if (enclosing == null) {
      database.beginTransactionNonExclusive()
    }
    return QueryResult.Value(transaction)
  }

  override fun currentTransaction(): Transacter.Transaction? = threadLocal.get()

  inner class Transaction(
    override val enclosingTransaction: Transaction?
  ) : Transacter.Transaction() {
    // Only the outermost transaction ends the database transaction, and it marks it successful
    // only when asked. Nested ones just restore their parent as current.
    override fun endTransaction(successful: Boolean): QueryResult<Unit> {
      if (enclosingTransaction == null) {
        if (successful) {
          database.setTransactionSuccessful()
        }
        database.endTransaction()
      }
      threadLocal.set(enclosingTransaction)
      return QueryResult.Unit
    }
  }
}
