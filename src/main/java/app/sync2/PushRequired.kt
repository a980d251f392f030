/*
 * Sync state that carries the optional error behind a required push.
 */
package app.sync2

data class PushRequired(val error: Throwable?) : SyncState {
    override fun toString(): String = "PushRequired(e=$error)"
}
