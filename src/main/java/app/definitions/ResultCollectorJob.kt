/*
 * Turns one search result plus extra examples into a saved card record for the request's date,
 * then reports that date to the pending state, if one exists.
 */
package app.definitions

import app.cardset2.CardSetRequest

class ResultCollectorJob(
    private val viewModel: DefinitionsViewModel,
    private val request: CardSetRequest,
    private val immutableTags: SearchParams,
    private val binaryData: List<*>
) {
    suspend operator fun invoke() {
        val cardSetRepository = viewModel.cardSetRepository
        val requestDate = request.date
        val definitionHead = immutableTags.head
        val wordDetailsHead = immutableTags.details
        val key = definitionHead.word
        val s = immutableTags.partOfSpeech
        val definitionEntry = definitionHead.senses
        // Null notes, images and extras become empty lists, while audio is passed on as it is.
        val wordDetailsList = wordDetailsHead.notes ?: emptyList()
        val items = wordDetailsHead.images ?: emptyList()
        val audios = wordDetailsHead.audio
        // binaryData is appended after the result's own examples, which default to empty.
        val examples = (wordDetailsHead.examples ?: emptyList()) + binaryData
        val tags = wordDetailsHead.extras ?: emptyList()
        val loadValue = viewModel.pageRangeFlow.value.data

        cardSetRepository.saveRecord(
            requestDate, key, audios, items, s,
            definitionEntry, wordDetailsList,
            examples, loadValue, definitionHead.tags, tags
        )

        // With no pending state the record is still saved, just not reported.
        viewModel.pendingState?.onComplete(requestDate)
    }
}
