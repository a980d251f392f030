/*
 * Fetches a word's examples from examplesRepository and returns an empty list when the result has
 * none. It is the suspend function behind examplesDeferred.
 */
package app.definitions

import app.html2.ToastLogger
import worddict.ExamplesResult

class ExamplesLoader(private val owner: DefinitionsViewModel) : suspend (String) -> List<Any?> {
    override suspend fun invoke(word: String): List<Any?> {
        val repository = owner.examplesRepository
        val state = repository.getExamples(word)
        val result = ToastLogger.requireData(state) as ExamplesResult
        return result.examples ?: emptyList()
    }
}
