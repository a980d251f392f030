/*
 * Starts owner's sync at the UPDATING_SPANS step through startSync.
 */
package app.sync2

public class UpdatingSpansCoroutine(
  private val owner: CardSetStore,
  ) {
  public suspend fun invoke() {
    with(owner) {
      startSync(SyncStep.UPDATING_SPANS)
    }
  }
}
