/*
 * Applies the given SyncStep through owner's setState and suspends until it returns.
 */
package app.sync2

public class SetStateCoroutine(
  private val owner: CardSetStore,
  private val state: SyncStep,
  ) {
  public suspend fun invoke() {
    with(owner) {
      setState(state)
    }
  }
}
