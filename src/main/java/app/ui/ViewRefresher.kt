package app.ui

/** A view that redraws when a flag it shows changes (DispatchCallback kind 1). */
fun interface ViewRefresher {
    fun refresh()
}
