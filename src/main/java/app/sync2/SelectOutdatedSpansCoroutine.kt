/*
 * Waits on spanLimiter, opens a session, and streams the outdated-spans card query into a
 * SharedCollector.
 */
package app.sync2

import app.cash.sqldelight.coroutines.asFlow
import app.collectors.SharedCollector
import app.sync2.CardSyncController as OutdatedSpansUpdater

public class SelectOutdatedSpansCoroutine(
  private val owner: OutdatedSpansUpdater,
  ) {
  public suspend fun invoke() {
    with(owner) {
      val limiter = spanLimiter
      limiter.awaitReady()
      val session = limiter.newSession()
      val queries = cardStore.database.database.cardQueries
      // asFlow re-emits the query on each table change, so collection keeps going.
      queries.selectCardsWithOutdatedSpans().asFlow()
        .collect(SharedCollector(10, owner, session))
    }
  }
}
