/*
 * Passes the DelayedStart item to owner.processItem and suspends until it returns.
 */
package app.sync2

public class ProcessSyncItemCoroutine(
  private val owner: CardSetStore,
  private val syncItem: DelayedStart,
  ) {
  public suspend fun invoke() {
    with(owner) {
      processItem(syncItem)
    }
  }
}
