package app.html2

/**
 * Completion callback for a stack change; the sizes of both stacks are read but not used.
 */
class StackDiffListener(val mode: Int) : (List<Any?>, List<Any?>) -> Unit {
    override fun invoke(newStack: List<Any?>, oldStack: List<Any?>) {
        // Both modes only read the sizes, so calling this never changes either stack.
        when (mode) {
            0 -> {
                newStack.size
                oldStack.size
            }
            else -> {
                newStack.size
                oldStack.size
            }
        }
    }
}
