package app.net

// The DSL text helpers of NetUtil's companion (the rest of NetUtil stays out), as DslDictionary
// calls them: NetUtil.removeBraceGroups(x), NetUtil.hasLetter(x), NetUtil.stripListMarker(x).
object DslText {
    @JvmStatic
    fun removeBraceGroups(text: String): String = with(text) {
        val braceStart = indexOf('{')
        if (braceStart == -1) return this

        val sb = StringBuilder()
        var cursor = 0
        var nestedBraceStart = braceStart
        // A '{' restarts the group, and a '}' with no open '{' is kept. "x{y}z" becomes "xz",
        // while "a{b{c}d}e" becomes "a{bd}e". An unclosed '{' and everything after it stay.
        for (i in nestedBraceStart + 1 until length) {
            when (this[i]) {
                '{' -> nestedBraceStart = i
                '}' -> when {
                    nestedBraceStart != -1 -> {
                        sb.append(substring(cursor, nestedBraceStart))
                        cursor = i + 1
                        nestedBraceStart = -1
                    }
                }
            }
        }
        sb.append(substring(cursor, length))
        return sb.toString()
    }

    @JvmStatic
    fun stripListMarker(text: String): String {
        val trimmed = text.trim()
        return when {
            // "- " is tested first so the space goes with the dash. Only one marker is
            // removed, so "--x" becomes "-x".
            trimmed.startsWith("- ") -> trimmed.substring(2)
            trimmed.startsWith("-") -> trimmed.substring(1)
            else -> trimmed
        }
    }

    @JvmStatic
    fun hasLetter(text: String): Boolean {
        // Trimming removes non-letters from both ends, so the result is non-empty exactly when
        // some letter exists.
        return text.trim { ch -> !ch.isLetter() }.isNotEmpty()
    }
}

/**
 * ComposeHelpers' trimToLetters as the extension DslDictionary calls:
 * "  (ab1)! " becomes "ab1". An empty string, or one with no letter or digit, yields "".
 */
fun String.trimToLetters(): String {
    val s = this
    var lo = 0
    var hi = s.lastIndex
    var started = false
    while (lo <= hi) {
        val isContent = s[if (!started) lo else hi].isLetterOrDigit()
        // Until content is found, lo moves forward. After that, s[hi] is checked and hi
        // moves back to the last content character.
        if (!started) { if (isContent) started = true else lo++ } else { if (isContent) break else hi-- }
    }
    return s.substring(lo, hi + 1)
}
