/*
 * Starts a sync for the given SyncStep through owner's startSync.
 */
package app.sync2

public class StartSyncCoroutine(
  private val owner: CardSetStore,
  private val state: SyncStep,
  ) {
  public suspend fun invoke() {
    with(owner) {
      startSync(state)
    }
  }
}
