/*
 * Asks the word-frequency database for a key's value, which may be null.
 */
package app.definitions

class ResourceFetchJob(
    private val viewModel: DefinitionsViewModel,
    private val key: String
) {
    suspend operator fun invoke(): Double? {
        return viewModel.wordFrequencyDb.fetch(key)
    }
}
