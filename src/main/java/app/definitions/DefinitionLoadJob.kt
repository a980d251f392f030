/*
 * Copies every value the word cache emits for one definition id into rangeFlow.
 */
package app.definitions

import app.html2.logVerbose

class DefinitionLoadJob(
    private val viewModel: DefinitionsViewModel,
    private val definitionId: String
) {
    suspend operator fun invoke() {
        viewModel.wordCache.define(definitionId).collect { viewModel.rangeFlow.value = it }
        // Runs only after that flow completes, since collect suspends until then.
        logVerbose("Finish Loading " + definitionId, "DefinitionsVM.load")
    }
}
