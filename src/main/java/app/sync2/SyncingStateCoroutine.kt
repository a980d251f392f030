/*
 * Calls owner's switchStep with SYNCING and NONE, then appends SYNCING to pendingSteps.
 */
package app.sync2

public class SyncingStateCoroutine(
  private val owner: CardSetStore,
  ) {
  public suspend fun invoke() {
    with(owner) {
      val syncSteps = listOf(SyncStep.SYNCING)
      val s = syncSteps.first()
      switchStep(s, SyncStep.NONE)
      pendingSteps = pendingSteps + syncSteps
    }
  }
}
