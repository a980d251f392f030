package app.text

/** [text] without its leading and trailing whitespace. */
fun trimSpaces(text: String): String = text.trim()
