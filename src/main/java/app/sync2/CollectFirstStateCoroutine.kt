/*
 * Passes cardSetSyncWorker's sync states to a StateCollector built with owner and 0.
 */
package app.sync2

public class CollectFirstStateCoroutine(
  private val owner: CardSetStore,
  ) {
  public suspend fun invoke() {
    with(owner) {
      cardSetSyncWorker.syncState.collect(StateCollector(owner, 0))
    }
  }
}
