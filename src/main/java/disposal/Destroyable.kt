package disposal

/** Something that releases its work when destroyed. */
fun interface Destroyable {
    fun destroy()
}
