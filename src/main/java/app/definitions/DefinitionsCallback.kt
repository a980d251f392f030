package app.definitions

/**
 * How the definitions screen starts, as flags: 2, opened for a given word (the last word looked up
 * is not restored); 4, the hint for a word without definitions may show. The root screen passes 6,
 * the tab 4.
 */
class DefinitionsCallback(val flags: Int) {
    val restoreLastWord: Boolean get() = flags and 2 == 0

    val showEmptyResultHint: Boolean get() = flags and 4 != 0
}

/** How the definitions list groups entries; stored by ordinal as "definitionDisplayMode". */
enum class DefinitionDisplayMode { BySource, Merged }

/** Told the id of the card set a word was saved into, and the outcome the screen's buttons report (ActionLambda2). */
interface CompletionCallback {
    fun onComplete(setId: Long)

    fun onSuccess()

    fun onFailure()
}
