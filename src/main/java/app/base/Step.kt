/*
 * Abstract base for a step that records an offset and length, runs through execute, and may
 * resolve against an arena.
 */
package app.base

import app.context.Env
import app.runtime.Coop
import app.runtime.Io
import app.runtime.Resolution
import app.scope.Arena

abstract class Step(
  val offset: Int = 0,
  val length: Int = 0
) {
  open fun resolve(arena: Arena): Resolution? = null
  /**
   * Final, so each subclass prints as its class name; an anonymous subclass has no simple name and
   * prints as an empty string.
   */
  final override fun toString() = this::class.simpleName ?: ""
  abstract fun execute(arena: Arena, coop: Coop, io: Io, env: Env, sync: SyncManager)
}
