/*
 * Gathers prefix matches from each dictionary index in turn, so earlier dictionaries fill the 60
 * slots first.
 */
package app.definitions

class SuggestionsJob(
   private val viewModel: DefinitionsViewModel,
   private val prefix: String
) {
   suspend operator fun invoke(): List<String> {
      // No loaded data yields an empty result.
      val stateValue = viewModel.dictionaryRepository.cardsState.value.data ?: emptyList()
      // Suggestions from every dictionary, capped at 60
      return stateValue.map { it.index.wordsWithPrefix(prefix) }.flatten().take(60)
   }
}
