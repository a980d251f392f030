package app.cardset

import app.cardsets.list.CardSetsComponent
import app.transcription.createCardSet
import kotlinx.coroutines.CoroutineScope

/** Creates a set named [name]; the list shows it once the database has it. */
class AddCardSetTask(private val viewModel: CardSetsComponent, private val name: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.createCardSet(name)
    }
}
