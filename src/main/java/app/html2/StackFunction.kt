package app.html2

/**
 * Stack transformation: mode 0 drops the last entry unless it is the only one,
 * any other mode keeps only the first entry.
 */
class StackFunction(val mode: Int) : (List<Any?>) -> List<Any?> {
    override fun invoke(stack: List<Any?>): List<Any?> =
        when (mode) {
            // A non-empty stack never becomes empty here; an empty stack is returned unchanged.
            0 -> if (stack.size > 1) stack.dropLast(1) else stack
            else -> stack.take(1)
        }

    companion object {
        @JvmField
        val POP = StackFunction(0)
    }
}
