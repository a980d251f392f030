/*
 * Gathers one queries object per table, all sharing the same driver. Transactions come from
 * TransacterImpl, so writes made through different queries objects inside one transaction run on
 * the same driver. Its Schema reports version 1 and runs no SQL on create or migrate.
 */
package app.database

import app.adapters.SentenceAdapter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.columns.CardAdapter
import app.columns.CardSetAdapter

/** The app's database "wt.db": its queries by table, and transactions over them. */
class DatabaseSet(
  driver: SqlDriver,
  DBCardAdapter: CardAdapter,
  DBCardSetAdapter: CardSetAdapter,
  DBNLPSentenceAdapter: SentenceAdapter,
) : TransacterImpl(driver) {
  val cardQueries = CardQueries(driver, DBCardAdapter)

  val cardSetQueries = CardSetQueries(driver, DBCardSetAdapter)

  val cardSetToCardRelationQueries = CardSetToCardRelationQueries(driver)

  val noteQueries = NoteQueries(driver)

  /** DBArticle's queries. */
  val queries = ArticleQueries(driver)

  /**
   * DBNLPSentenceAdapter is handed only to SentenceQueries.
   */
  val sentenceQueries = SentenceQueries(driver, DBNLPSentenceAdapter)

  /** Version 1; the tables are created by app.cards.TableCreator at every start. */
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // create and migrate both return QueryResult.Unit without any SQL, so raising this number
    // alone changes nothing in the tables.
    override val version: Long = 1

    override fun create(driver: SqlDriver) = QueryResult.Unit

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ) = QueryResult.Unit
  }
}
