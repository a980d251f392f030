package app.navigation

/** Closes the screen that holds it. */
fun interface Router {
    fun close()
}
