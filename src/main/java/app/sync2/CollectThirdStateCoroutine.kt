/*
 * Passes spanSyncWorker's sync states to a StateCollector built with owner and 2.
 */
package app.sync2

public class CollectThirdStateCoroutine(
  private val owner: CardSetStore,
  ) {
  public suspend fun invoke() {
    with(owner) {
      spanSyncWorker.syncState.collect(StateCollector(owner, 2))
    }
  }
}
