/*
 * Forwards tag, delayMillis and block to owner's timedRun and suspends until it returns.
 */
package app.sync2

import kotlinx.coroutines.CoroutineScope

public class TimedRunCoroutine(
  private val owner: CardSetStore,
  private val tag: String,
  private val delayMillis: Long,
  private val block: suspend CoroutineScope.() -> Unit,
  ) {
  public suspend fun invoke(): Unit {
    with(owner) {
      timedRun(tag, delayMillis, block)
    }
  }
}
