/*
 * Coroutine body that hands a selected card-set state to the view model's repository. A remote
 * selection goes by id to the suspending setter, a local one by id with a null second argument,
 * and any other state changes nothing.
 */
package app.cardset

import app.cardset3.CardSetComponent
import kotlinx.coroutines.CoroutineScope

class SelectCardSetCoroutine(
    private val selection: CardSetState,
    val viewModel: CardSetComponent,
) : suspend (CoroutineScope) -> Unit {
    constructor(selection: CardSetState, viewModel: CardSetComponent, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        this(selection, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cardSetRepository.run {
            when (val c = selection) {
                is RemoteCardSet -> setRemoteStateSuspend(c.id)
                is LocalCardSet -> setLocalState(c.id, null)
            }
        }
    }
}
