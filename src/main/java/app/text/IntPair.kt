package app.text

/** A term's span in a text: start and end offsets. */
data class IntPair(val left: Int, val right: Int)
