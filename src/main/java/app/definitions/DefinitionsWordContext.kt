/*
 * Immutable holder for a word's list of example strings.
 */
package app.definitions

data class DefinitionsWordContext(
    val examples: List<String>,
)
