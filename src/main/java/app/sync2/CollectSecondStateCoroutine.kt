/*
 * Passes cardSyncWorker's sync states to a StateCollector built with owner and 1.
 */
package app.sync2

public class CollectSecondStateCoroutine(
  private val owner: CardSetStore,
  ) {
  public suspend fun invoke() {
    with(owner) {
      cardSyncWorker.syncState.collect(StateCollector(owner, 1))
    }
  }
}
