package app.cardset

import app.cardsets.list.CardSetsComponent
import app.transcription.insertCardSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock

/** Downloads the backend's set [remoteId] and stores it, marked with that id. */
class AddRemoteCardSetTask(private val viewModel: CardSetsComponent, private val remoteId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cardSet = viewModel.remoteCardSets.download(remoteId)
        viewModel.repository.insertCardSet(cardSet.toCardSet(Clock.System.now(), remoteId))
    }
}
